/*
 * Holds the phone-number verification screen's text with English defaults, plus nested PhoneNumber
 * and Error objects built from their defaults; description's HTML paragraphs are separated by a
 * literal backslash-n, not a newline.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SmsVerify(
    val disclaimer: String = "* Message and data rates may apply.",
    val enterNumber: String = "ENTER NUMBER",
    val nextButton: String = "Next",
    val cancelButton: String = "Cancel",
    val securityMessage: String = "We never share this with anyone and it won\u2019t be on your profile.",
    val description: String = "<p>We protect our community by confirming your phone number.</p>\\n<p>We\u2019ll send a text with a verification code.</p>",
    val title: String = "What\u2019s your number?",
    val phoneNumber: PhoneNumber = PhoneNumber(),
    val error: Error = Error()
)
