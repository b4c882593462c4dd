package com.norravel.ashleymadison.xgen.ui.mainmenu

/**
 * A menu entry as the menu screens list it: its icon drawable and its title string.
 */
interface BaseMenuItem {
    val icon: Int
    val titleRes: Int
}
