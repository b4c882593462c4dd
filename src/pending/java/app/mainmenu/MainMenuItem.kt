package app.mainmenu

import menu.MenuItem

/**
 * Declaration order is the menu's row order, since the adapter receives entries.
 */
enum class MainMenuItem(
    private val iconRes: Int,
    private val titleRes: Int,
) : MenuItem {
    FAVORITES(
        iconRes = R.drawable.ic_heart,
        titleRes = R.string.favorites,
    ),
    VIEW_ME(
        iconRes = R.drawable.ic_profile,
        titleRes = R.string.viewed_me,
    ),
    ;

    override val title: Int
        get() = titleRes
    override val icon: Int
        get() = iconRes
}
