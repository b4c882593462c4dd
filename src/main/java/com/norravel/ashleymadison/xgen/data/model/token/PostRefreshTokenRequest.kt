/*
 * Request body that carries only the refresh token, which cannot be null.
 */
package com.norravel.ashleymadison.xgen.data.model.token

data class PostRefreshTokenRequest(
    val refreshToken: String,
)
