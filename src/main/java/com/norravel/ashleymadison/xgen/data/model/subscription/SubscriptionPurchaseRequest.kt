/*
 * Request body that reports a store subscription purchase. The purchase token, product ID and app
 * package name are required, and Gson writes each field under its SerializedName key.
 */
package com.norravel.ashleymadison.xgen.data.model.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionPurchaseRequest(
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("combo_package")
    val comboPackage: List<String>? = null,
    @SerializedName("bonus_upsell")
    val bonusUpsell: Boolean = false,
    @SerializedName("legalConsents")
    val legalConsents: List<Map<String, String>>? = null
)
