/*
 * A single safety tip: a title line and its body text.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class DatingSafetyTipModel(
    val title: String,
    val body: String
)
