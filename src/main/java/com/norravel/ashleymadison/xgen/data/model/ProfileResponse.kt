/*
 * Wraps a single Profile as the body of a response.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

data class ProfileResponse(
    val profile: Profile
)
