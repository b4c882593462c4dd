/*
 * Holds the text for the SMS confirmation-code entry screen, with English defaults on every string
 * field so a fresh instance shows usable text.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class OtpSmsEnterCode(
    val title: String = "Enter your confirmation code",
    val confirmButton: String = "Confirm",
    val cancelButton: String = "Cancel",
    val codeExpiryText: String = "Code expires in: <span>{timer}</span>",
    val sentCodeMessage: String = "We sent a code to {maskedPhoneNumber}",
    val haveNotReceivedMessage: String = "If you haven’t received it, please request a new code after 30 seconds.",
    val newCodeSentMessage: String = "A new code has been sent!",
    val requestCodeNewButton: String = "Request a new code",
    val confirmationCode: ConfirmationCode = ConfirmationCode(),
    val error: Error = Error()
) {
    /**
     * These keys match the names in braces inside sentCodeMessage and codeExpiryText, such as
     * {timer}, and mark where runtime values go.
     */
    companion object {
        const val PLACEHOLDER_MASKED_PHONE_NUMBER = "maskedPhoneNumber"
        const val PLACEHOLDER_TIMER = "timer"
    }
}
