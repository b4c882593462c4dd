/*
 * Covers two things: PurchaseErrorMapper turning billing response codes and PurchaseError values
 * into PurchaseOutcome values, and the queryProductDetails suspend extension run against a
 * BillingClient that never connects. The mapper tests call it directly and compare whole outcome
 * values. For the query, the coroutine starts on the test thread and suspends until the client
 * answers, so the test pumps the main looper in a loop with a ten-second deadline.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import android.os.Looper
import app.auth.ApiException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrilor.queryProductDetails
import java.io.IOException

/** How a purchase that fails is reported, and what Play Billing answers here (no Play Store). */
@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    private val mapper = PurchaseOutcome.PurchaseErrorMapper

    @Test
    fun billingCodesAndVerifyFailuresMapToOutcomes() {
        // Codes with a dedicated outcome map straight to it.
        assertEquals(PurchaseOutcome.ServiceUnavailable, mapper.fromBillingResponseCode(BillingResponseCode.SERVICE_UNAVAILABLE))
        // A BillingError is mapped by the response code it wraps.
        assertEquals(PurchaseOutcome.BillingUnavailable, mapper.fromPurchaseError(PurchaseError.BillingError(BillingResponseCode.BILLING_UNAVAILABLE)))
        assertEquals(PurchaseOutcome.AlreadyOwned, mapper.fromBillingResponseCode(BillingResponseCode.ITEM_ALREADY_OWNED))
        // A code with no dedicated outcome, such as USER_CANCELED, becomes GenericError carrying
        // that code.
        assertEquals(PurchaseOutcome.GenericError(BillingResponseCode.USER_CANCELED), mapper.fromBillingResponseCode(BillingResponseCode.USER_CANCELED))

        // Feedback with only a title and a call to action is enough to count as a server answer.
        val feedback = PostPurchaseResponse.TransactionFeedback(title = "Declined", message = null, customer_support = null, cta = "OK")
        // A server answer wins over the throwable; without feedback it is a generic error.
        assertEquals(
            PurchaseOutcome.VerifyPurchaseApiError(feedback),
            mapper.fromPurchaseError(PurchaseError.VerifyError(PostPurchaseResponse(false, transactionFeedback = feedback), IOException()))
        )
        // A response with no transaction feedback and no throwable gives GenericError with no
        // code.
        assertEquals(PurchaseOutcome.GenericError(), mapper.fromPurchaseError(PurchaseError.VerifyError(PostPurchaseResponse(false), null)))
        // Only a network ApiException is a network error.
        assertEquals(PurchaseOutcome.NetworkError, mapper.fromPurchaseError(PurchaseError.VerifyError(null, ApiException.fromIOException(IOException("offline")))))
        // An ApiException built from an unexpected throwable is not treated as a network error.
        assertEquals(PurchaseOutcome.GenericError(), mapper.fromPurchaseError(PurchaseError.VerifyError(null, ApiException.fromUnexpected(IllegalStateException()))))
        // With neither a response nor a throwable, the result is still GenericError rather than a
        // failure.
        assertEquals(PurchaseOutcome.GenericError(), mapper.fromPurchaseError(PurchaseError.VerifyError(null, null)))
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun productQueryResumesWithTheUnconnectedClientsAnswer() {
        // startConnection is never called, so the client stays disconnected for the query.
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("credits_100").setProductType(BillingClient.ProductType.INAPP).build()
            )
        ).build()
        // Unconfined with UNDISPATCHED runs the body on this thread until it first suspends; it
        // then resumes on whichever thread the client answers from.
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { client.queryProductDetails(params) }
        // The client answers from its own executor or the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If the deadline passes without an answer, the test fails here instead of hanging.
        assertTrue(result.isCompleted)
        // getCompleted is safe only after the completion check above; it would throw on an
        // unfinished Deferred.
        val answer = result.getCompleted()!!
        // Nothing is bought or listed without a connected Play Store.
        assertNotEquals(BillingResponseCode.OK, answer.billingResult.responseCode)
        // The list may come back null or empty, and both count as nothing listed.
        assertTrue(answer.productDetailsList.isNullOrEmpty())
    }
}
