/*
 * Pairs a social sign-in provider name with that provider's ID token for a login request.
 */
package com.norravel.ashleymadison.xgen.data.model.socialLogin

data class PostSocialLoginRequest(
    val provider: String = "",
    val idToken: String = "",
)
