/*
 * Holds the edit-profile texts: a relationship status block and a details heading defaulting to
 * "DETAILS".
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class EditProfileTranslation(
    val relationshipStatus: RelationshipStatus = RelationshipStatus(),
    val detailsSection: String = "DETAILS"
)
