/*
 * Listener contract for load, error and retry events, each a no-argument callback.
 */
package app.callback

interface LifecycleCallback {
    fun onLoad()
    fun onError()
    fun onRetry()
}
