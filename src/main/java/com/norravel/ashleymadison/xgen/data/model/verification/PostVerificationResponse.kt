/*
 * Holds an inquiry id and a verification URL, and both fields have defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

data class PostVerificationResponse(
    val inquiryId: String = "",
    val verificationUrl: String = ""
)
