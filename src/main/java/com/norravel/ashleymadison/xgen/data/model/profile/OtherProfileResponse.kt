/*
 * Holds another member's profile, with the chosen options but no form definitions.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

/**
 * Property names match JSON keys directly. Unlike MyProfileResponse, the tooltips default to empty
 * strings and the persona to an empty instance rather than null.
 */
data class OtherProfileResponse(
    val pnum: String = "",
    val relationshipStatus: MyProfileFormOption = MyProfileFormOption(),
    val interestsDesires: List<MyProfileFormOption> = emptyList(),
    val discreetPersona: DiscreetPersonaInfo? = DiscreetPersonaInfo(),
    val relationshipStatusTooltip: String? = "",
    val interestsDesiresTooltip: String? = ""
)
