package com.norravel.ashleymadison.xgen.data.model.error

import kc.c_2

/**
 * Every field defaults to null, so absent entries stay null.
 */
data class Errors(
    @c_2("greeting")
    val greeting: String? = null,
    @c_2("email")
    val email: String? = null,
    @c_2("date_of_birth")
    val dateOfBirth: String? = null
)
