/*
 * Holds four nullable profile fields for a single request.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

data class PatchMyProfileRequest(
    val relationshipStatus: String?,
    val interestsDesires: List<String>?,
    val discreetPersona: String?,
    val aboutMe: String?
)
