/*
 * Gson model of the banner reply, which maps the JSON key templateContent onto the translation
 * field.
 */
package com.norravel.ashleymadison.xgen.data.model.mic

import com.google.gson.annotations.SerializedName

data class MicBannerResponse(
    @SerializedName("isEligibleForPurchase")
    val isEligibleForPurchase: Boolean = false,

    @SerializedName("templateContent")
    val translation: MicBannerTranslation = MicBannerTranslation()
)
