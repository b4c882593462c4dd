package com.norravel.ashleymadison.xgen.ui.discover

/**
 * The proximity radius as shown: [miles] and [kilometers] as text, and whether this country reads
 * miles ([usesMiles]).
 */
data class SearchProximityUiData(
    val miles: String,
    val kilometers: String,
    val usesMiles: Boolean,
)
