/*
 * Groups the text for three SMS steps: code entry, verification and verification success.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class OtpTranslationData(
    val smsEnterCode: OtpSmsEnterCode = OtpSmsEnterCode(),
    val smsVerify: SmsVerify = SmsVerify(),
    val smsVerifySuccess: SmsVerifySuccess = SmsVerifySuccess()
)
