/*
 * Holds location fields (coordinates, city, state, country, status) as strings, each defaulting to
 * empty.
 */
package com.norravel.ashleymadison.xgen.data.model

data class LocationFromPostalCode(
    val latitude: String = "",
    val longitude: String = "",
    val city: String = "",
    val state_id: String = "",
    val state_cd: String = "",
    val country_id: String = "",
    val status: String = ""
)
