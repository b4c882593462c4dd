/*
 * Holds the user's own profile as parsed by Gson. It carries both the chosen relationship status
 * and interests and the form definitions listing the options for each, plus tooltips, persona data
 * and free text.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor and keys missing from
 * the JSON keep these defaults. The annotated fields take JSON keys that differ from their
 * property names.
 */
data class MyProfileResponse(
    val pnum: String = "",
    @SerializedName("relationshipStatus")
    val currentRelationshipStatus: MyProfileFormOption = MyProfileFormOption(),
    @SerializedName("interestsDesires")
    val currentInterestsAndDesires: List<MyProfileFormOption> = emptyList(),
    @SerializedName("interestsDesiresField")
    val interestsAndDesiresForm: MyProfileForm = MyProfileForm(),
    @SerializedName("relationshipStatusField")
    val relationshipStatusForm: MyProfileForm = MyProfileForm(),
    val relationshipStatusTooltip: String? = null,
    val interestsDesiresTooltip: String? = null,
    val discreetPersona: DiscreetPersonaMyProfile? = null,
    val discreetPersonaField: DiscreetPersonaFieldMyProfile? = null,
    val aboutMe: String? = null
)
