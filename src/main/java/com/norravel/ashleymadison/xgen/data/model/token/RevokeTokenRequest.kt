/*
 * Request body for revoking tokens; each of the four tokens is optional and is null when not
 * given.
 */
package com.norravel.ashleymadison.xgen.data.model.token

data class RevokeTokenRequest(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val oauthAccessToken: String? = null,
    val oauthRefreshToken: String? = null,
)
