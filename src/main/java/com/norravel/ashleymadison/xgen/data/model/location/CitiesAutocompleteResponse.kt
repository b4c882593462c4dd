/*
 * Pairs an id with description text, each defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.location

data class CitiesAutocompleteResponse(
    val id: String = "",
    val description: String = ""
)
