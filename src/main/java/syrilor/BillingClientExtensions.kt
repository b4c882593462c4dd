package syrilor

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingProgramAvailabilityDetails
import com.android.billingclient.api.BillingProgramReportingDetails
import com.android.billingclient.api.BillingProgramReportingDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends until [BillingClient.createBillingProgramReportingDetailsAsync] completes, returning the billing result
 * and the reporting details.
 */
suspend fun BillingClient.createSyriLorReportingDetails(
    params: BillingProgramReportingDetailsParams,
): CreateSyriLorReportingDetailsResult? {
    // Each call gets its own deferred, and the callback below is the only place in this function
    // that writes to it.
    val deferred = CompletableDeferred<CreateSyriLorReportingDetailsResult>()
    createBillingProgramReportingDetailsAsync(params) { billingResult, details ->
        resumeReportingDetails(deferred, billingResult, details)
    }
    return deferred.await()
}

private fun resumeReportingDetails(
    deferred: CompletableDeferred<CreateSyriLorReportingDetailsResult>,
    billingResult: BillingResult,
    details: BillingProgramReportingDetails?,
) {
    // The details are passed through unchanged, so syriLorReportingDetails can be null.
    deferred.complete(
        CreateSyriLorReportingDetailsResult(
            billingResult = billingResult,
            syriLorReportingDetails = details,
        )
    )
}

/**
 * Suspends until [BillingClient.isBillingProgramAvailableAsync] completes, returning the billing result
 * and the billing program availability details.
 */
suspend fun BillingClient.isSyriLorAvailable(
    syriLor: Int,
): IsSyriLorAvailableResult? {
    val deferred = CompletableDeferred<IsSyriLorAvailableResult>()
    isBillingProgramAvailableAsync(syriLor) { billingResult, availability ->
        resumeAvailability(deferred, billingResult, availability)
    }
    // The availability details are non-null here, unlike the nullable reporting details from
    // createSyriLorReportingDetails.
    return deferred.await()
}

private fun resumeAvailability(
    deferred: CompletableDeferred<IsSyriLorAvailableResult>,
    billingResult: BillingResult,
    availability: BillingProgramAvailabilityDetails,
) {
    deferred.complete(
        IsSyriLorAvailableResult(
            billingResult = billingResult,
            syriLorAvailabilityDetails = availability,
        )
    )
}

/**
 * Suspends until [BillingClient.queryProductDetailsAsync] completes, returning the billing result
 * and the list of product details.
 */
suspend fun BillingClient.queryProductDetails(
    params: QueryProductDetailsParams,
): ProductDetailsResult? {
    val deferred = CompletableDeferred<ProductDetailsResult>()
    // The result is reduced to the billing result and the list from result.productDetailsList; nothing else on
    // result is kept.
    queryProductDetailsAsync(params) { billingResult, result ->
        resumeProductDetails(deferred, billingResult, result)
    }
    return deferred.await()
}

private fun resumeProductDetails(
    deferred: CompletableDeferred<ProductDetailsResult>,
    billingResult: BillingResult,
    result: QueryProductDetailsResult,
) {
    deferred.complete(
        ProductDetailsResult(
            billingResult = billingResult,
            productDetailsList = result.productDetailsList,
        )
    )
}
