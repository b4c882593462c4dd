package app.ui

/** The host of settings sub-menus: told when a sub-menu is left through its back or close button. */
interface OnSubMenuBackListener {
    fun onSubMenuBack()
}
