/*
 * Tokens from a social login, parcelable so they can travel between Android components; by default
 * they are empty strings with zero expiry, and a null requiresSignup is distinct from false.
 */
package com.norravel.ashleymadison.xgen.data.model.token

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SocialLoginResponse(
    val accessToken: String = "",
    val idToken: String = "",
    val refreshToken: String = "",
    val expiresIn: Long = 0,
    val requiresSignup: Boolean? = null
) : Parcelable
