/*
 * Holds one city autocomplete entry: an id and a description, each defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model

data class CitiesAutocompleteResponse (

    val id: String = "",
    val description: String = ""

)
