/*
 * Wraps a list of Profile objects whose constructor default is empty.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

data class OtherProfilesResponse(
    val profiles: List<Profile> = emptyList()
)
