/*
 * A success flag plus a message; a default instance reports failure with an empty message.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class ValidationResult(
    val isSuccess: Boolean = false,
    val message: String = ""
)
