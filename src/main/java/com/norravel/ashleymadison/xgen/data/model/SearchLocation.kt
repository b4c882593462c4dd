/*
 * Plain holder for a search place: optional name, plus coordinates that default to 0.0.
 */
package com.norravel.ashleymadison.xgen.data.model

data class SearchLocation(
    val location: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
