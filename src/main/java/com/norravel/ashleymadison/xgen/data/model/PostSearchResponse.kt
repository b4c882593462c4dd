/*
 * Holds a pnums string list beside a Profile list, both defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

data class PostSearchResponse(
    val pnums: List<String> = emptyList(),
    val profiles: List<Profile> = emptyList()
)
