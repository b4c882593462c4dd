/*
 * Holds a searched location text with coordinates that default to zero.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class SearchLocation(
    val location: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
