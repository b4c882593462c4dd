/*
 * Gson reads four upsell flags by their SerializedName keys, which match the property names; no
 * field has a default, so callers must pass all four.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

import com.google.gson.annotations.SerializedName

data class Upsell(
    @SerializedName("bonusUpsellOffer") val bonusUpsellOffer: Boolean,
    @SerializedName("bonusUpsellUseFlashBanner") val bonusUpsellUseFlashBanner: Boolean,
    @SerializedName("privateKeyExchange") val privateKeyExchange: Boolean,
    @SerializedName("showGdprModal") val showGdprModal: Boolean
)
