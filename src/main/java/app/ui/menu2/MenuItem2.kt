/*
 * Defines the entries of the settings menu. Each entry has an icon, a title and a predicate on the
 * possibly null profile that decides whether it is shown. MenuViewModel keeps the entries whose
 * predicate returns true, in declaration order. Most predicates ignore the profile and return
 * true. PURCHASE_HISTORY and QUICK_REPLY appear only when a profile exists and meets their
 * conditions.
 */
package app.ui.menu2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.ui.mainmenu.BaseMenuItem

enum class MenuItem2(
	@param:DrawableRes override val icon: Int,
	@param:StringRes override val titleRes: Int,
	val visibilityCheck: (profile: Profile?) -> Boolean
) : BaseMenuItem {
	/**
	 * Declaration order is display order, because filtering keeps the order of entries.
	 */
	ACCOUNT_INFORMATION(R.drawable.list_selector_settings, R.string.menu__label_account_information, ::isAccountInformationVisible),
	PERSONAL_INFORMATION(R.drawable.list_selector_tools, R.string.menu__label_personal_information, ::isPersonalInformationVisible),
	CONTACT_OPTIONS(R.drawable.list_selector_notification, R.string.menu__label_contact_options, ::isContactOptionsVisible),
	PROFILE_OPTIONS(R.drawable.list_selector_tracker, R.string.menu__label_profile_options, ::isProfileOptionsVisible),
	MANAGE_PHOTOS(R.drawable.list_selector_manage_photos, R.string.menu__label_manage_photos, ::isManagePhotosVisible),
	PURCHASE_HISTORY(R.drawable.list_selector_list, R.string.menu__label_purchase_history, ::isPurchaseHistoryVisible),
	QUICK_REPLY(R.drawable.list_selector_quickreply, R.string.menu__label_quick_reply, ::isQuickReplyVisible),
	KEYS_SENT(R.drawable.list_selector_key, R.string.menu__label_keys_sent, ::isKeysSentVisible),
	BLOCKED(R.drawable.list_selector_blocked, R.string.menu__label_blocked, ::isBlockedVisible),
	SECURITY_PRIVACY(R.drawable.tab_settings, R.string.more__label_security_privacy, ::isSecurityPrivacyVisible),
	LOGOUT(R.drawable.list_selector_logout, R.string.menu__label_sign_out, ::isLogoutVisible);
}

/**
 * The always-true predicates ignore the profile, so these entries also appear when it is null.
 */
private fun isAccountInformationVisible(profile: Profile?) = true

private fun isPersonalInformationVisible(profile: Profile?) = true

private fun isContactOptionsVisible(profile: Profile?) = true

private fun isProfileOptionsVisible(profile: Profile?) = true

private fun isManagePhotosVisible(profile: Profile?) = true

/**
 * Example: a null profile gives false, and a billable profile whose shouldShowNewPurchaseHistory
 * is false also hides the entry.
 */
private fun isPurchaseHistoryVisible(profile: Profile?) =
	profile != null && profile.isBillable() && profile.shouldShowNewPurchaseHistory()

/**
 * Example: a female profile seeking female hides the entry even when shouldShowQuickReply is true,
 * and a male profile never sees it.
 */
private fun isQuickReplyVisible(profile: Profile?) =
	profile != null && profile.isFemale() && !profile.isFemaleSeekingFemale() && profile.shouldShowQuickReply()

private fun isKeysSentVisible(profile: Profile?) = true

private fun isBlockedVisible(profile: Profile?) = true

private fun isSecurityPrivacyVisible(profile: Profile?) = true

private fun isLogoutVisible(profile: Profile?) = true
