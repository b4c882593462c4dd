/*
 * Pairs an error message with a flag marking whether the failure was unauthorized.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class SignupError(
    val unauthorized: Boolean,
    val message: String
)
