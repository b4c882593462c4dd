/*
 * Pairs a Play Billing query result with its product details.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class QueryResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
) {
    /**
     * Needs response code 0, the OK code, and a non-null list, so an empty list still counts as
     * success.
     */
    val isSuccessful: Boolean
        get() = billingResult.responseCode == 0 && productDetailsList != null
}
