/*
 * One validation rule for a sign-up field: a type, a value and a message.
 */
package com.norravel.ashleymadison.xgen.data.model

data class Validator (
    val type: String = "",
    val value: String = "",
    val message: String = ""
)
