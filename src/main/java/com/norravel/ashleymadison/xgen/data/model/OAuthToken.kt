/*
 * Holds OAuth token fields; expires_in is kept as a String, not a number.
 */
package com.norravel.ashleymadison.xgen.data.model

data class OAuthToken(
        val access_token: String,
        val expires_in: String,
        val token_type: String,
        val scope: String
)
