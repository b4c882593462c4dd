package syrilor

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/**
 * Wraps a [BillingResult] result from
 * [com.android.billingclient.api.BillingClient.queryProductDetailsAsync].
 */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)
