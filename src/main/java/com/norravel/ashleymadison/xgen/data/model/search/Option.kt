/*
 * One selectable choice in a search filter, with empty-string defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class Option(
    val id: String = "",
    val name: String = "",
    val value: String = "",
    val description: String = "",
)
