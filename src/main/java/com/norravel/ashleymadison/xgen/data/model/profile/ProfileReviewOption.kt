/*
 * Pairs an id with description text; both have defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

data class ProfileReviewOption(
    val id: Int = 0,
    val desc: String = ""
)
