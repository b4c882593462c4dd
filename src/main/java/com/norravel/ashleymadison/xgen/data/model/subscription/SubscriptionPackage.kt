/*
 * Describes one subscription package that Gson reads from JSON, with each field tied to its JSON
 * key by SerializedName. The companion object tells whether a store product ID belongs to the
 * monthly family.
 */
package com.norravel.ashleymadison.xgen.data.model.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionPackage(
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("store_product_id")
    val storeProductId: String = "",
    @SerializedName("packageId")
    val packageId: String? = "",
    @SerializedName("package_price")
    val packagePrice: String? = "",
    @SerializedName("amount_displayed")
    val amountDisplayed: String? = "",
    @SerializedName("display_currency")
    val displayCurrency: String? = "",
    @SerializedName("offerId")
    val offerId: String? = ""
) {
    companion object {
        const val MIC_MONTHLY_SUB_PREFIX = "mic_monthly_sub_android"

        /**
         * The match is a case-sensitive prefix check. For example, mic_monthly_sub_android_1m
         * matches, while MIC_MONTHLY_SUB_ANDROID does not.
         */
        fun isMicMonthly(storeProductId: String): Boolean {
            return storeProductId.startsWith(MIC_MONTHLY_SUB_PREFIX)
        }
    }
}
