/*
 * Label and header texts for a confirmation code, with English defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class ConfirmationCode(
    val label: String = "Confirmation Code",
    val header: String = "CONFIRMATION CODE"
)
