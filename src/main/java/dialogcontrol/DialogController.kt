package dialogcontrol

/** Modal dialogs of the older main screen: what they ask their host to show. */
class DialogController {
    interface Listener {
        fun showModal()
    }
}
