/*
 * Fixed main menu entries, each pairing an icon drawable with a title string; icon reads the
 * private iconRes field.
 */
package app.mainmenu

import app.ui.menu.MenuItem2

enum class MainMenuItem(
    private val iconRes: Int,
    override val titleRes: Int,
) : MenuItem2 {
    FAVORITES(
        iconRes = R.drawable.ic_heart,
        titleRes = R.string.favorites,
    ),
    VIEW_ME(
        iconRes = R.drawable.ic_profile,
        titleRes = R.string.viewed_me,
    ),
    ;

    override val icon: Int
        get() = iconRes
}
