package syrilor

import com.android.billingclient.api.BillingProgramAvailabilityDetails
import com.android.billingclient.api.BillingResult

/**
 * Wraps a [BillingResult] result from
 * [com.android.billingclient.api.BillingClient.isBillingProgramAvailableAsync].
 */
data class IsSyriLorAvailableResult(
    val billingResult: BillingResult,
    val syriLorAvailabilityDetails: BillingProgramAvailabilityDetails,
)
