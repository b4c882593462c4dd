/*
 * Holds a social-login error body parsed from an ApiException and flags two suspension states by
 * comparing errorCode with fixed codes.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import app.auth.ApiErrorMapper
import app.auth.ApiException

data class SocialLoginError(
    val errorCode: String? = null,
    val message: String? = null,
    val cta: String? = null,
    val link: String? = null,
    val inquiryId: String? = null
) {
    val isSuspended: Boolean
        get() = errorCode == ERROR_CODE_SUSPENDED
    val isSuspendedRequiresVerification: Boolean
        get() = errorCode == ERROR_CODE_SUSPENDED_VERIFICATION

    companion object {
        const val ERROR_CODE_SUSPENDED = "bffw40301"
        const val ERROR_CODE_SUSPENDED_VERIFICATION = "bffw40302"

        fun fromRetrofitException(exception: ApiException?): SocialLoginError? {
            // Returns null without parsing when no exception is given; otherwise the result comes
            // from ApiErrorMapper.
            return exception?.let { ApiErrorMapper.parseErrorBody(it, SocialLoginError::class.java) }
        }
    }
}
