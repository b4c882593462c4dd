/*
 * Holds error messages for the greeting, email and date of birth fields. Each one defaults to
 * null.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("greeting")
    val greeting: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("date_of_birth")
    val dateOfBirth: String? = null
)
