/*
 * Wraps a list of TwoFactorCountry entries as a single response body.
 */
package com.norravel.ashleymadison.xgen.data.model.otp

import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry

data class OtpCountriesResponse(
    val countries: List<TwoFactorCountry>,
)
