/*
 * Carries the sign-up result; absent fields default to empty strings and zero.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class SignUpResponse(
    val pnum: String = "",
    val accessToken: String = "",
    val expiresIn: Long = 0L
)
