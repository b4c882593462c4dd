/*
 * Holds coordinates, city, state, country and status, all as strings defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.location

data class LocationFromPostalCode(
    val latitude: String = "",
    val longitude: String = "",
    val city: String = "",
    val state_id: String = "",
    val state_cd: String = "",
    val country_id: String = "",
    val status: String = "",
)
