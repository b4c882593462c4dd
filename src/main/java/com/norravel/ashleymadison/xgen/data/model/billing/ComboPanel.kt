/*
 * Describes one combo panel made of a subscription block, credit packages and two disclaimer
 * lists.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class ComboPanel(
    val subscriptionBlock: SubscriptionBlock = SubscriptionBlock(),
    val packages: ArrayList<CreditsPackages.Package> = arrayListOf(),
    val legalDisclaimer: ArrayList<String> = arrayListOf(),
    val bonusLegalDisclaimer: ArrayList<String> = arrayListOf(),
) {
    /**
     * Picks bonusLegalDisclaimer when bonusUpsell is true, otherwise legalDisclaimer, and returns
     * the stored list itself.
     */
    fun getLegalDisclaimer(bonusUpsell: Boolean): ArrayList<String> {
        return if (bonusUpsell) bonusLegalDisclaimer else legalDisclaimer
    }

}
