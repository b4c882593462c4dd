/*
 * Pairs a label with a description, and either one may be null.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class ElreToLevel(
    val label: String?,
    val description: String?
)
