/*
 * Listener contract with one callback for confirming and one for dismissing an action.
 */
package app.callback

interface ActionCallback {
    fun onConfirm()
    fun onDismiss()
}
