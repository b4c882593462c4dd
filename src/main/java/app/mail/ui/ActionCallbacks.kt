/*
 * Callbacks for start, stop, retry, help, cancel and confirm actions.
 */
package app.mail.ui

interface ActionCallbacks {
    fun onStart()

    fun onStop()

    fun onRetry()

    fun onHelp()

    fun onCancel()

    fun onConfirm()
}
