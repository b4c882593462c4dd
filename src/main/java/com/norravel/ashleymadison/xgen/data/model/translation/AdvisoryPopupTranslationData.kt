/*
 * Title and description for the advisory popup; both are empty strings by default.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class AdvisoryPopupTranslationData(
    val title: String = "",
    val description: String = ""
)
