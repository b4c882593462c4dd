/*
 * Models a server error body holding field-level messages under Gson names, and converts a
 * RetrofitException's error body into it.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName
import java.io.IOException
import unnamed.RetrofitException

data class ApiError (
    @SerializedName("errors")
    val errors: Errors?
) {
    companion object {

        /**
         * Returns null when reading the error body throws IOException; any other exception
         * propagates to the caller.
         */
        fun fromRetrofitException(e: RetrofitException): ApiError? {
            var error: ApiError?
            try {
                error = e.getErrorBodyAs(ApiError::class.java)
            } catch (e: IOException) {
                error = null
            }
            return error
        }
    }

    data class Errors(
        @SerializedName("date_of_birth")
        val date_of_birth: String?,

        @SerializedName("existing_password")
        val existing_password: String?,

        @SerializedName("zip")
        val zip: String?
    )
}
