/*
 * Holds a merchandising reply: whether purchase is allowed, plus promo content read from the JSON
 * key templateContent.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.promo

import com.google.gson.annotations.SerializedName

data class MicMerchandisingResponse(
    val isEligibleForPurchase: Boolean? = false,
    @SerializedName(value = "templateContent")
    val promoContent: PromoContent = PromoContent()
)
