/*
 * Interests display model where tooltip alone may be null and no field has a default.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

data class InterestsUiData(
    val title: String,
    val description: String,
    val items: List<String>,
    val tooltip: String?
)
