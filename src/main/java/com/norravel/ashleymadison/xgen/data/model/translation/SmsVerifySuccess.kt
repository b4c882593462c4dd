/*
 * Holds the verification-success screen's text with English defaults; content's HTML paragraphs
 * are joined by a literal backslash-n.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SmsVerifySuccess(
    val actionButton: String = "Got it",
    val content: String = "<p>You\u2019ve confirmed your phone number.</p>\\n<p>You can now browse profiles freely, and messaging will be enabled soon\u2014thanks for your patience!</p>",
    val title: String = "Thanks!"
)
