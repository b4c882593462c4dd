/*
 * Holds a location description together with its country code, country id and status.
 */
package com.norravel.ashleymadison.xgen.data.model

data class LocationFromCoordinate(
    val type: String = "",
    val value: String = "",
    val country_code: String = "",
    val country_id: String = "",
    val status: String = ""
)
