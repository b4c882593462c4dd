package syrilor

import com.android.billingclient.api.BillingProgramReportingDetails
import com.android.billingclient.api.BillingResult

/**
 * Wraps a [BillingResult] result from
 * [com.android.billingclient.api.BillingClient.createBillingProgramReportingDetailsAsync].
 */
data class CreateSyriLorReportingDetailsResult(
    val billingResult: BillingResult,
    val syriLorReportingDetails: BillingProgramReportingDetails?,
)
