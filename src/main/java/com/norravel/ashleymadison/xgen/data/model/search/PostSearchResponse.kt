/*
 * Search response pairing a pnums list with profiles; both default to empty lists.
 */
package com.norravel.ashleymadison.xgen.data.model.search

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

data class PostSearchResponse(
    val pnums: List<String> = emptyList(),
    val profiles: List<Profile> = emptyList(),
)
