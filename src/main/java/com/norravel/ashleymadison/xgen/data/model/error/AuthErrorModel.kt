/*
 * Models an auth error body parsed from an ApiException by ApiErrorMapper.parseErrorBody, with
 * error and warning codes and their descriptions. Both description fields accept either the
 * snake_case or the camelCase key through SerializedName alternates. The suspension flags compare
 * error to fixed codes by exact equality, so at most one of them is true, even though one code is
 * a prefix of the other.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import app.auth.ApiErrorMapper
import app.auth.ApiException
import com.google.gson.annotations.SerializedName

/**
 * Used when an [ApiException] is parsed as an error.
 */
data class AuthErrorModel(
    val error: String? = null,
    @SerializedName(value = "error_description", alternate = ["errorDescription"])
    val errorDescription: String? = null,
    val message: String? = null,
    val warning: String? = null,
    @SerializedName(value = "warning_description", alternate = ["warningDescription"])
    val warningDescription: String? = null,
    val inquiryId: String? = null,
) {
    val isSuspended: Boolean
        get() {
            return error == ERROR_CODE_SUSPENDED_ACCOUNT
        }

    val isSuspendedRedirectToPersona: Boolean
        get() {
            return error == ERROR_CODE_SUSPENDED_ACCOUNT_REDIRECT_TO_PERSONA
        }

    companion object {
        private const val ERROR_CODE_SUSPENDED_ACCOUNT = "leg0043"
        private const val ERROR_CODE_SUSPENDED_ACCOUNT_REDIRECT_TO_PERSONA = "leg00431"

        @JvmStatic
        fun fromRetrofitException(exception: ApiException?): AuthErrorModel? {
            // A null exception returns null without calling the mapper.
            exception ?: return null
            return ApiErrorMapper.parseErrorBody(exception, AuthErrorModel::class.java)
        }
    }
}
