package app.core

/**
 * Callback interface for presenter actions.
 */
interface ActionCallbacks {
    /**
     * Dismissal has its own hook, separate from onDecline.
     */
    fun onAccept()
    fun onDecline()
    fun onDismiss()
}
