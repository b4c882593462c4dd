/*
 * Supplies the help menu's entries and forwards privacy and terms taps to a web link launcher.
 * Entries come from MenuItemType in declaration order, and Canada-only ones are dropped unless the
 * stored profile's country matches.
 */
package app.support

import app.core.WebLinkLauncher
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.mainmenu.BaseMenuItem
import kotlinx.coroutines.CoroutineDispatcher

class HelpMenuViewModel(
    private val profileRepository: ProfileRepository,
    private val termsAndPrivacyManager: WebLinkLauncher,
    coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel(coroutineDispatcher) {

    fun getVisibleMenuItems(): List<BaseMenuItem> {
        val profile = profileRepository.getProfile()
        // A missing profile or country becomes an empty string, which never matches, so
        // Canada-only rows are hidden. For example, "CANADA" keeps ACCESSIBILITY, while null drops
        // it and leaves four rows.
        val country: String = profile?.country ?: ""
        val items = mutableListOf<BaseMenuItem>()
        for (item in MenuItemType.entries) {
            // Some items are only shown to users whose profile country is Canada
            if (item.isJustForCanadianUser() &&
                !country.equals("Canada", ignoreCase = true)) {
                continue
            }
            items.add(item)
        }
        return items
    }

    fun onPrivacyClicked() {
        termsAndPrivacyManager.openPrivacyPolicy()
    }

    fun onTermsClicked() {
        termsAndPrivacyManager.openTermsOfService()
    }
}
