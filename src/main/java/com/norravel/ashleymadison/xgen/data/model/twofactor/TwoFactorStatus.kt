/*
 * Holds the account's two-factor state parsed by Gson and resolves the raw method key to a
 * TwoFactorMethod, which is null when the key is absent or unrecognized.
 */
package com.norravel.ashleymadison.xgen.data.model.twofactor

import com.google.gson.annotations.SerializedName

data class TwoFactorStatus(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("method") val method: String? = null,
    @SerializedName("elevated") val elevated: Boolean = false,
    @SerializedName("requires2fa") val requires2fa: Boolean = false,
    @SerializedName("has_flag") val hasFlag: Boolean = false
) {
    val twoFactorMethod: TwoFactorMethod?
        get() = method?.let { TwoFactorMethod.fromKey(it) }

    /**
     * Returns true only when hasFlag and requires2fa are both set, so requires2fa alone is not
     * enough.
     */
    fun is2FALoginRequired() = hasFlag && requires2fa
}
