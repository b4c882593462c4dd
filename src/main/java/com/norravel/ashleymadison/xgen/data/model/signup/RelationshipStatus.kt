/*
 * Pairs each relationship status with a numeric id string and a short code.
 */
package com.norravel.ashleymadison.xgen.data.model.signup

enum class RelationshipStatus(
    val id: String,
    val value: String
) {
    MAN_SEEKING_WOMAN("3", "MSW"),
    WOMAN_SEEKING_MAN("4", "WSM"),
    MAN_SEEKING_MAN("5", "MSM"),
    WOMAN_SEEKING_WOMAN("6", "WSW"),
    UNSPECIFIED("", "UNSPECIFIED");

    companion object {
        /**
         * Ids must match exactly. Null or any unlisted id returns null.
         */
        fun fromId(id: String?) = entries.firstOrNull { it.id == id }
    }
}
