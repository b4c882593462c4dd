/*
 * Holds per-field sign-up error messages under an "errors" key, and fromRetrofitException builds
 * one from a y41 value or gives null.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName
import java.io.IOException
import unnamed.y41

data class PostSignUpError (
    @SerializedName("errors") val errors: Errors?
) {

    companion object {

        fun fromRetrofitException(e: y41): PostSignUpError? {
            // Only IOException becomes null, and any other exception from e.a reaches the caller.
            return try {
                e.a(PostSignUpError::class.java)
            } catch (ioException: IOException) {
                null
            }
        }
    }

    /**
     * Every field is nullable, and Gson leaves any key missing from the JSON as null.
     */
    data class Errors(
        @SerializedName("seeking") val seeking: String?,
        @SerializedName("username") val username: String?,
        @SerializedName("zip") val zip: String?,
        @SerializedName("city") val city: String?,
        @SerializedName("greeting") val greeting: String?,
        @SerializedName("email") val email: String?
    )
}
