/*
 * Holds type, value, country and status strings, each defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.location

data class LocationFromCoordinate(
    val type: String = "",
    val value: String = "",
    val country_code: String = "",
    val country_id: String = "",
    val status: String = "",
)
