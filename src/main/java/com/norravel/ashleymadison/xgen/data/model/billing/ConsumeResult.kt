package com.norravel.ashleymadison.xgen.data.model.billing

import com.android.billingclient.api.BillingResult

/**
 * Result of consuming a purchase.
 *
 * [isSuccessful] is true when the billing response code is 0.
 */
data class ConsumeResult(
    /** Raw billing response. */
    val billingResult: BillingResult,

    /** The token of the consumed purchase. */
    val purchaseToken: String,
) {
    /**
     * Code 0 is BillingResponseCode.OK. Being outside the constructor, this is left out of equals
     * and copy.
     */
    val isSuccessful: Boolean
        get() = billingResult.responseCode == 0
}
