/*
 * Gson-mapped captcha settings, Serializable so the object can be passed whole; enabled defaults
 * to false.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CaptchaKey(
    @SerializedName("publicKey") @JvmField val publicKey: String? = null,
    @SerializedName("enabled") @JvmField val enabled: Boolean? = false
) : Serializable
