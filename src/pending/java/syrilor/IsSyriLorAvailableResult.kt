package syrilor

import com.android.billingclient.api.e_2
import com.android.billingclient.api.g_2

/**
 * Wraps a [g_2] result from
 * [com.android.billingclient.api.a_2.d].
 */
data class IsSyriLorAvailableResult(
    val billingResult: g_2,
    val syriLorAvailabilityDetails: e_2,
)
