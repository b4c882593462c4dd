/*
 * View contract for a paywall screen. It binds translations keyed by PaywallType and shows
 * profiles, offers, messages, errors and steps. It also tracks loading and enabled flags, reports
 * lifecycle and result events, and links a ProfileDetailView through attachDetailView.
 */
package app.mail.ui

import app.util.TypedPair
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse

interface PaywallView {
    fun bindPaywallTranslations(translations: TypedPair<PaywallType, PaywallTranslationResponse>)
    fun showPaywallProfile(profile: Profile)
    fun setPaywallFlag(flag: Boolean)
    fun setPaywallEnabled(enabled: Boolean)
    /**
     * Takes numeric product and offer ids, trial, lifetime and sale flags, and the title and
     * message text to display.
     */
    fun showPaywallOffer(
        productId: Int,
        offerId: Int,
        hasTrial: Boolean,
        isLifetime: Boolean,
        isSale: Boolean,
        title: String,
        message: String
    )
    fun showPaywallMessage(message: String)
    fun setPaywallLoading(loading: Boolean)
    fun showPaywallError()
    fun showPaywallStep(step: Int)
    fun dismissPaywall()
    fun comparePaywallProfiles(current: Profile, next: Profile)
    fun resetPaywall()
    
    fun onPaywallShown()
    fun onPaywallStart()
    fun onPaywallEnd()
    fun onPaywallBack()
    fun onPaywallNext()
    fun onPaywallClose()
    fun onPaywallResult(success: Boolean)
    fun refreshPaywall()
    fun attachDetailView(view: ProfileDetailView)
}
