package syrilor

import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2

/**
 * Wraps a [g_2] result from
 * [com.android.billingclient.api.a_2.b].
 */
data class CreateSyriLorReportingDetailsResult(
    val billingResult: g_2,
    val syriLorReportingDetails: f_2?,
)
