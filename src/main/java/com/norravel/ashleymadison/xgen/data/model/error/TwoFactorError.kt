/*
 * Reads a two-factor error payload and builds a TwoFactorLoginResponse from it only when its id
 * and timing values are usable.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorLoginResponse
import com.google.gson.annotations.SerializedName

data class TwoFactorError(
    val success: String? = "",
    val message: String = "",
    val id: String? = "",
    val method: String? = "",
    @SerializedName("expires_in")
    val expiresIn: Long? = 0L,
    @SerializedName("expiry_time")
    val expiryTime: Long? = 0L,
    @SerializedName("code_resend_timeout")
    val codeResendTimeout: Long? = 0L
) {
    /**
     * True when any single timing field is zero; null fields are checked by the caller instead.
     */
    private fun isEmpty(): Boolean {
        return (expiresIn == 0L || expiryTime == 0L || codeResendTimeout == 0L)
    }

    fun getLoginResponse(): TwoFactorLoginResponse? {
        // Example: id "a1", expiresIn 300, expiryTime 1700 and codeResendTimeout 0 gives null, as
        // does any null timing field or a null or empty id.
        return if ((id?.isEmpty() == false) && (expiresIn != null && expiryTime != null && codeResendTimeout != null) && !isEmpty()) {
            TwoFactorLoginResponse(
                id = id,
                expiryTime = expiryTime,
                codeResendTimeout = codeResendTimeout,
                expiresIn = expiresIn
            )
        } else {
            null
        }
    }
}
