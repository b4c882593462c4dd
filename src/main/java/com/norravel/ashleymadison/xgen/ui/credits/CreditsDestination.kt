/*
 * Closed set of places the credits screen can navigate to: a purchase result with feedback, a
 * result without feedback, or an external billing handoff.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse

sealed class CreditsDestination {
    data class PurchaseSuccessDestination(
        val transactionFeedback: PostPurchaseResponse.TransactionFeedback
    ) : CreditsDestination()

    object NoFeedbackDestination : CreditsDestination()

    data class ExternalBillingDestination(
        val storeProductId: String,
        val includedAddonId: String?,
    ) : CreditsDestination()
}
