/*
 * Holds one sign-up country entry, and every field defaults to empty text.
 */
package com.norravel.ashleymadison.xgen.data.model.signup

data class SignUpCountry(
    val id: String = "",
    val code: String = "",
    val name: String = "",
    val url: String = ""
)
