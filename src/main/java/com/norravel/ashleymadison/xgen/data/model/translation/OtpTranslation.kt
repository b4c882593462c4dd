/*
 * Wraps all OTP text under a single otp field.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class OtpTranslation(
    val otp: OtpTranslationData = OtpTranslationData()
)
