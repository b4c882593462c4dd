/*
 * Holds the timing data of an issued two-factor login code as parsed by Gson. expiryTime,
 * codeResendTimeout and expiresIn have no defaults, so direct constructor calls must supply them.
 */
package com.norravel.ashleymadison.xgen.data.model.twofactor

import com.google.gson.annotations.SerializedName

data class TwoFactorLoginResponse(
    @SerializedName("id") val id: String = "",
    @SerializedName("generated_time") val generatedTime: Long? = 0,
    @SerializedName("expiry_time") val expiryTime: Long,
    @SerializedName("verify_count") val verifyCount: Int? = 0,
    @SerializedName("code_resend_timeout") val codeResendTimeout: Long,
    @SerializedName("current_time") val currentTime: Long? = 0,
    @SerializedName("expires_in") val expiresIn: Long
)
