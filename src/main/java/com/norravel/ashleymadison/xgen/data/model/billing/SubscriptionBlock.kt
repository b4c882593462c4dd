/*
 * Describes one subscription offer: its display text, store and offer identifiers, and purchase
 * eligibility. Every field has a default, so omitted values become empty strings or false.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class SubscriptionBlock(
    val title: String = "",
    val tagline: String = "",
    val benefits: ArrayList<String> = arrayListOf(),
    val priceDisclaimer: String = "",
    val bonusPriceDisclaimer: String = "",
    val packageId: String = "",
    val type: String = "",
    val storeProductId: String = "",
    val offerId: String = "",
    val isEligibleForPurchase: Boolean = false,
    val description: String = ""
) {
    fun getPriceDisclaimer(bonusUpsell: Boolean): String {
        // A true flag returns bonusPriceDisclaimer; otherwise it returns priceDisclaimer.
        return if (bonusUpsell) {
            bonusPriceDisclaimer
        } else {
            priceDisclaimer
        }
    }
}
