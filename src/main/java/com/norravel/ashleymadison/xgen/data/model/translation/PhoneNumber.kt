/*
 * English default labels for a phone field, plain and with a required-field asterisk.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class PhoneNumber(
    val label: String = "Phone Number",
    val labelWithHint: String = "Phone Number*"
)
