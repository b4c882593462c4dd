/*
 * Wraps a single non-null Profile as the body of a response.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

data class ProfileResponse(
    val profile: Profile
)
