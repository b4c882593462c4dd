/*
 * Describes one sign-up country, each of its four string fields defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model

data class SignUpCountry(
    val id: String = "",
    val code: String = "",
    val name: String = "",
    val url: String = ""
)
