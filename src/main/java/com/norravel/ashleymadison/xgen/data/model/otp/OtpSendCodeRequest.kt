/*
 * Request body for sending a code to a phone number, defaulting to otp mode and SMS.
 */
package com.norravel.ashleymadison.xgen.data.model.otp

import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod

data class OtpSendCodeRequest(
    val authenticationMode: String = "otp",
    val method: String = TwoFactorMethod.SMS.key,
    val phoneNumber: String,
)
