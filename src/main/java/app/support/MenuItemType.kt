package app.support

import com.norravel.ashleymadison.xgen.ui.mainmenu.BaseMenuItem

/**
 * Declaration order sets the order in which the menu lists its items.
 */
enum class MenuItemType(
    private val iconRes: Int,
    override val titleRes: Int,
    private val justForCanadianUser: Boolean = false
) : BaseMenuItem {

    PRIVACY_POLICY(
        iconRes = 2131231703,
        titleRes = 2131953124
    ),

    TERMS_AND_CONDITIONS(
        iconRes = 2131231706,
        titleRes = 2131953134
    ),

    /**
     * Shown only when the profile country is Canada; see getVisibleMenuItems.
     */
    ACCESSIBILITY(
        iconRes = 2131231692,
        titleRes = 2131953101,
        justForCanadianUser = true
    ),

    CONTACT_US(
        iconRes = 2131231697,
        titleRes = 2131953108
    ),

    HELP(
        iconRes = 2131231690,
        titleRes = 2131953114
    );

    fun isJustForCanadianUser(): Boolean {
        return justForCanadianUser
    }

    override val icon: Int
        get() = iconRes
}
