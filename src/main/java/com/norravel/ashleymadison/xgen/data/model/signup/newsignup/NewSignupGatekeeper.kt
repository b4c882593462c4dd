/*
 * Carries an optional country id and an enabled flag that defaults to off.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class NewSignupGatekeeper(
    val countryId: String? = null,
    val enabled: Boolean = false
)
