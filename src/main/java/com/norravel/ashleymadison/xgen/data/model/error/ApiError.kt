/*
 * Models a JSON error body whose "errors" object carries per-field messages, and builds it from an
 * ApiException through ApiErrorMapper.parseErrorBody. getApiErrorFromRetrofitException accepts any
 * Throwable and passes only HTTP-kind ApiExceptions on to fromRetrofitException, which returns
 * null for a null exception.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import app.auth.ApiErrorMapper
import app.auth.ApiException
import com.google.gson.annotations.SerializedName

data class ApiError(
    @JvmField
    @SerializedName("errors")
    val errors: Errors? = null,
) {
    companion object {
        @JvmStatic
        fun fromRetrofitException(exception: ApiException?): ApiError? {
            exception ?: return null
            return ApiErrorMapper.parseErrorBody(exception, ApiError::class.java)
        }

        @JvmStatic
        fun getApiErrorFromRetrofitException(e: Throwable?): ApiError? {
            // Non-ApiException throwables, and ApiExceptions of any other kind, yield null without
            // the body being read.
            if (e is ApiException &&
                e.kind == ApiException.ErrorKind.HTTP
            ) {
                return fromRetrofitException(e)
            }
            return null
        }
    }

    /**
     * Each property maps one key of the "errors" object; keys missing from the body stay null.
     */
    data class Errors(
        @JvmField
        @SerializedName("date_of_birth")
        val dateOfBirth: String? = null,
        @JvmField
        @SerializedName("existing_password")
        val existing_password: String? = null,
        @JvmField
        @SerializedName("zip")
        val zip: String? = null,
        @JvmField
        @SerializedName("intimate_desires_text")
        val intimateDesiresText: String? = null,
        @JvmField
        @SerializedName("greeting")
        val greeting: String? = null,
        @JvmField
        @SerializedName("city")
        val city: String? = null,
        @JvmField
        @SerializedName("username")
        val username: String? = null,
    )
}
