/*
 * Callbacks for lifecycle start, stop and resume, plus teardown through destroy.
 */
package app.mail.ui

interface LifecycleCallbacks {
    fun onLifecycleStart()

    fun onLifecycleStop()

    fun onLifecycleResume()

    fun destroy()
}
