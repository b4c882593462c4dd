/*
 * Separates billing failures, which carry a response code, from verification failures, which carry
 * an optional verify response and throwable.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse

sealed class PurchaseError {
    data class BillingError(
        val responseCode: Int
    ) : PurchaseError()

    data class VerifyError(
        val postPurchaseResponse: PostPurchaseResponse?,
        val throwable: Throwable?
    ) : PurchaseError()
}
