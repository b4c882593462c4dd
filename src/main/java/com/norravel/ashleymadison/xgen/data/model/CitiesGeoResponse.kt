/*
 * Holds one city's latitude and longitude, each defaulting to 0.0.
 */
package com.norravel.ashleymadison.xgen.data.model

data class CitiesGeoResponse (

    val latitude: Double = 0.0,
    val longitude: Double = 0.0

)
