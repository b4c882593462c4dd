package com.norravel.ashleymadison.xgen.ui.mainmenu

/**
 * A menu entry as the menu screens list it (its icon drawable and title string): the same row type that
 * app.ui.menu.MenuAdapter shows, so every menu's entries go through one adapter.
 */
typealias BaseMenuItem = app.ui.menu.MenuItem2
