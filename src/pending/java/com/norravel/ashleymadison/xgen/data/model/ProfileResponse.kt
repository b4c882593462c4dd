package com.norravel.ashleymadison.xgen.data.model

/**
 * Holds exactly one Profile; the constructor does not accept null.
 */
data class ProfileResponse(
    val profile: Profile
)
