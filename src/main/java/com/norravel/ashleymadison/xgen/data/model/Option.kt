/*
 * Holds id, name and value strings, each defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model

data class Option(
    val id: String = "",
    val name: String = "",
    val value: String = ""
)
