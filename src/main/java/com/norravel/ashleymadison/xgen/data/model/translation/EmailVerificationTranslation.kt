/*
 * Holds the email-verification screen's four strings with English defaults; body has one %s format
 * slot, and legal embeds a signup link tag.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class EmailVerificationTranslation(
    val header: String = "Thanks! Just one last thing...",
    val body: String = "We've sent an email to %s. Please verify your address by following the instructions within.",
    val legal: String = "If you used an incorrect address, please <link to=signup>sign up again</link>.",
    val button: String = "Resend email",
)
