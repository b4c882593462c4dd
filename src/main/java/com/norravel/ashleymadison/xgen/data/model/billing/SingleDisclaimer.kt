/*
 * Holds the disclaimer and terms texts for an offer, each with an empty-string default.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

import com.google.gson.annotations.SerializedName

data class SingleDisclaimer(
    val priceDisclaimer: String = "",
    val disclaimer: String = "",
    @SerializedName("terms_and_conditions")
    val termsAndConditions: String = "",
    @SerializedName("limit_offer_expiration")
    val limitOfferExpiration: String = "",
    @SerializedName("price_tax_exclusive")
    val priceTaxExclusive: String = "",
    @SerializedName("terms")
    val bonusTerms: String = "",
    val bonusWithdrawn: String = "",
    val bonusAlacartePrice: String = "",
) {
    /**
     * A bonus upsell gets the text read from the JSON key terms; anything else gets
     * terms_and_conditions.
     */
    fun getTerms(bonusUpsell: Boolean): String {
        return if (bonusUpsell) bonusTerms else termsAndConditions
    }
}
