/*
 * Fixed set of help menu rows, each pairing a drawable with a title string, and each optionally
 * marked as Canada-only. Declaration order is the order the rows appear in, because the view model
 * walks the entries in sequence.
 */
package app.support

import com.norravel.ashleymadison.xgen.ui.mainmenu.BaseMenuItem
import com.norravel.ashleymadison.xgen.R

enum class MenuItemType(
    private val iconRes: Int,
    override val titleRes: Int,
    private val justForCanadianUser: Boolean = false
) : BaseMenuItem {

    PRIVACY_POLICY(
        iconRes = R.drawable.ic_help_menu_privacy_policy,
        titleRes = R.string.help_menu_privacy_policy
    ),

    TERMS_AND_CONDITIONS(
        iconRes = R.drawable.ic_help_menu_terms,
        titleRes = R.string.help_menu_terms
    ),

    /**
     * This is the only entry limited to Canadian profiles.
     */
    ACCESSIBILITY(
        iconRes = R.drawable.ic_help_menu_accessibility,
        titleRes = R.string.help_menu_accessibility,
        justForCanadianUser = true
    ),

    CONTACT_US(
        iconRes = R.drawable.ic_help_menu_contact_us,
        titleRes = R.string.help_menu_contact_us
    ),

    HELP(
        iconRes = R.drawable.ic_help_menu_help,
        titleRes = R.string.help_menu_help
    );

    fun isJustForCanadianUser(): Boolean {
        return justForCanadianUser
    }

    /**
     * Exposes the private icon resource through the BaseMenuItem contract.
     */
    override val icon: Int
        get() = iconRes
}
