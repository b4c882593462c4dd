/*
 * Holds a selfie benefit's title and description, either of which may be null.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SelfieBenefit(
    val description: String?,
    val title: String?
)
