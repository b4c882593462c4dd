/*
 * Lists three failure categories that signup code can report.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

enum class SignupErrorType {
    NETWORK,
    UNAUTHORIZED,
    BFF_ERROR
}
