/*
 * Maps an OAuth-style token JSON response onto Kotlin names through Gson. Every field defaults to
 * null, and expires_in is kept as a string.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class UserToken(@SerializedName("access_token") val token : String? = null,
                     @SerializedName("expires_in") val expirationTime : String? = null,
                     @SerializedName("token_type") val tokenType : String? = null,
                     @SerializedName("scope") val scope : String? = null,
                     @SerializedName("refresh_token") val refreshToken : String? = null)
