/*
 * Carries a code and its requestId for verification, defaulting to otp mode and SMS.
 */
package com.norravel.ashleymadison.xgen.data.model.otp

import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod

data class OtpVerifyCodeRequest(
    val authenticationMode: String = "otp",
    val method: String = TwoFactorMethod.SMS.key,
    val requestId: String,
    val code: String,
)
