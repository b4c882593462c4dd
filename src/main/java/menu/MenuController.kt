package menu

/** The older main screen's menu: what it asks its host to reload. */
class MenuController {
    interface Listener {
        fun refreshContent()

        fun reloadContent()

        fun onProfileChanged()
    }
}
