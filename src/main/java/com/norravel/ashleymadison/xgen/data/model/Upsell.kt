/*
 * Four required boolean flags read from JSON: the bonus upsell offer, its flash banner, private
 * key exchange and showing the GDPR modal.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class Upsell(
    @SerializedName("bonusUpsellOffer") val bonusUpsellOffer: Boolean,
    @SerializedName("bonusUpsellUseFlashBanner") val bonusUpsellUseFlashBanner: Boolean,
    @SerializedName("privateKeyExchange") val privateKeyExchange: Boolean,
    @SerializedName("showGdprModal") val showGdprModal: Boolean
)
