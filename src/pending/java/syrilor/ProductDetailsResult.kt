package syrilor

import com.android.billingclient.api.g_2
import com.android.billingclient.api.k_2

/**
 * Wraps a [g_2] result from
 * [com.android.billingclient.api.a_2.h].
 */
data class ProductDetailsResult(
    val billingResult: g_2,
    val productDetailsList: List<k_2>?,
)
