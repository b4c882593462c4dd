package com.norravel.ashleymadison.xgen.data.model.paywall

import app.auth.ApiErrorMapper
import app.auth.ApiException
import com.google.gson.annotations.SerializedName

/**
 * Only errorCode, message and devMessage carry explicit JSON names; exception and code keep their
 * field names.
 */
data class PaywallError(
    val exception: Throwable?,
    val code: Int? = null,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("devMessage") val devMessage: String? = null
) {
    companion object {
        /**
         * Known errorCode values for the discreet-photo and buy-credits cases.
         */
        const val ERROR_CODE_DISCREET_PHOTO = "leg4021"
        const val ERROR_CODE_BUY_CREDITS = "leg4020"

        // Parses the error body of the failed call into a PaywallError; null when there is no exception.
        @JvmStatic
        fun fromRetrofitException(apiException: ApiException?): PaywallError? {
            return apiException?.let { ApiErrorMapper.parseErrorBody(it, PaywallError::class.java) }
        }
    }
}
