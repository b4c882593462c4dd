/*
 * Wraps the list of profiles returned in one response.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

/**
 * A missing profiles key yields an empty list.
 */
data class OtherProfilesResponse(
    val profiles: List<Profile> = emptyList()
)
