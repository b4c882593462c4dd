/*
 * Lists the results a failed credits purchase can end in. PurchaseErrorMapper turns a
 * PurchaseError into one of them. A billing failure is mapped by its response code. A verification
 * failure is mapped first by the server response and then by the thrown exception.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.android.billingclient.api.BillingClient
import app.auth.ApiException

sealed class PurchaseOutcome {
    data class VerifyPurchaseApiError(val transactionFeedback: PostPurchaseResponse.TransactionFeedback) : PurchaseOutcome()

    object NetworkError : PurchaseOutcome()

    object ServiceDisconnected : PurchaseOutcome()

    object ServiceUnavailable : PurchaseOutcome()

    object BillingUnavailable : PurchaseOutcome()

    object AlreadyOwned : PurchaseOutcome()

    object DeveloperError : PurchaseOutcome()

    object UnknownError : PurchaseOutcome()

    /**
     * -1 marks that no numeric code was available.
     */
    data class InitializationError(val code: Int = -1) : PurchaseOutcome()

    /**
     * -1 marks that no numeric code was available. Every verification failure mapped to
     * GenericError uses this default.
     */
    data class GenericError(val code: Int = -1) : PurchaseOutcome()

    object PurchaseErrorMapper {
        fun fromPurchaseError(error: PurchaseError): PurchaseOutcome {
            return when (error) {
                is PurchaseError.BillingError -> fromBillingResponseCode(error.responseCode)
                is PurchaseError.VerifyError -> mapVerifyResponse(error.postPurchaseResponse, error.throwable)
            }
        }

        /**
         * Only three codes get their own outcome. Any other code n, OK included, becomes
         * GenericError(n), which keeps the code.
         */
        fun fromBillingResponseCode(responseCode: Int): PurchaseOutcome {
            return when (responseCode) {
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> ServiceUnavailable
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingUnavailable
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> AlreadyOwned
                else -> GenericError(responseCode)
            }
        }

        private fun mapVerifyResponse(
            resp: PostPurchaseResponse?,
            throwable: Throwable?
        ): PurchaseOutcome {
            // The response is checked before the throwable, so the throwable is ignored whenever a
            // response is present. A response without transactionFeedback gives GenericError(-1),
            // and so does the case where both are null.
            return when {
                resp != null -> {
                    resp.transactionFeedback?.let { VerifyPurchaseApiError(it) }
                        ?: GenericError()
                }
                throwable != null -> {
                    // Only an ApiException of kind NETWORK becomes NetworkError. Any other
                    // throwable or kind becomes GenericError.
                    when ((throwable as? ApiException)?.kind) {
                        ApiException.ErrorKind.NETWORK -> NetworkError
                        else -> GenericError()
                    }
                }
                else -> GenericError()
            }
        }
    }
}
