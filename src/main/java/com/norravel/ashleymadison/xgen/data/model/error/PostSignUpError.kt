/*
 * Models a sign-up error response as an errors object holding one optional message per form field,
 * parsed from a failed API call.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import app.auth.ApiErrorMapper
import app.auth.ApiException
import com.google.gson.annotations.SerializedName

data class PostSignUpError(
    @SerializedName("errors") val errors: Errors?
) {
    data class Errors(
        @SerializedName("seeking") val seeking: String?,
        @SerializedName("username") val username: String?,
        @SerializedName("zip") val zip: String?,
        @SerializedName("city") val city: String?,
        @SerializedName("greeting") val greeting: String?,
        @SerializedName("email") val email: String?
    )

    companion object {
        fun fromRetrofitException(e: ApiException): PostSignUpError? {
            // Parsing is handed to ApiErrorMapper with this class as the target type, and callers
            // must handle a null result.
            return ApiErrorMapper.parseErrorBody(e, PostSignUpError::class.java)
        }
    }
}
