/*
 * Carries the single URL used as the payment redirect target.
 */
package com.norravel.ashleymadison.xgen.data.model.paymentredirect

data class PaymentRedirectRequest(
    val redirectUrl: String,
)
