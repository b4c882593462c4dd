package com.norravel.ashleymadison.xgen.data.model.menu

/**
 * Actions of the profile mini-menu and its sub-menus; DEFAULT is a row that does nothing.
 */
enum class MenuItemType {
    DEFAULT,
    ADD_FAVORITE,
    REMOVE_FAVORITE,
    WINKS,
    SEND_PRIVATE_KEY,
    REVOKE_PRIVATE_KEY,
    PRIVATE_KEY_REQUEST,
    VIEW_GALLERY,
    BLOCK,
    UNBLOCK,
    REPORT,
}
