package syrilor

import com.android.billingclient.api.a_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import kj.x_2
import kj.z_2
import syrilor.j_2

/**
 * Suspends until [a_2.b] completes, returning the billing result
 * and the reporting details.
 */
suspend fun a_2.createSyriLorReportingDetails(
    params: j_2,
): CreateSyriLorReportingDetailsResult? {
    // Each call gets its own deferred, and the callback below is the only place in this function
    // that writes to it.
    val deferred: x_2<CreateSyriLorReportingDetailsResult> = z_2.b(null, 1, null)
    b(params) { billingResult, details ->
        resumeReportingDetails(deferred, billingResult, details)
    }
    return deferred.c0()
}

private fun resumeReportingDetails(
    deferred: x_2<CreateSyriLorReportingDetailsResult>,
    billingResult: g_2,
    details: f_2?,
) {
    // The details are passed through unchanged, so syriLorReportingDetails can be null.
    deferred.s0(
        CreateSyriLorReportingDetailsResult(
            billingResult = billingResult,
            syriLorReportingDetails = details,
        )
    )
}

/**
 * Suspends until [a_2.d] completes, returning the billing result
 * and the billing program availability details.
 */
suspend fun a_2.isSyriLorAvailable(
    syriLor: Int,
): IsSyriLorAvailableResult? {
    val deferred: x_2<IsSyriLorAvailableResult> = z_2.b(null, 1, null)
    d(syriLor) { billingResult, availability ->
        resumeAvailability(deferred, billingResult, availability)
    }
    // The availability details are non-null here, unlike the nullable reporting details from
    // createSyriLorReportingDetails.
    return deferred.c0()
}

private fun resumeAvailability(
    deferred: x_2<IsSyriLorAvailableResult>,
    billingResult: g_2,
    availability: e_2,
) {
    deferred.s0(
        IsSyriLorAvailableResult(
            billingResult = billingResult,
            syriLorAvailabilityDetails = availability,
        )
    )
}

/**
 * Suspends until [a_2.h] completes, returning the billing result
 * and the list of product details.
 */
suspend fun a_2.queryProductDetails(
    params: l_2,
): ProductDetailsResult? {
    val deferred: x_2<ProductDetailsResult> = z_2.b(null, 1, null)
    // The result is reduced to the billing result and the list from result.a(); nothing else on
    // result is kept.
    h(params) { billingResult, result ->
        resumeProductDetails(deferred, billingResult, result)
    }
    return deferred.c0()
}

private fun resumeProductDetails(
    deferred: x_2<ProductDetailsResult>,
    billingResult: g_2,
    result: m_2,
) {
    deferred.s0(
        ProductDetailsResult(
            billingResult = billingResult,
            productDetailsList = result.a(),
        )
    )
}
