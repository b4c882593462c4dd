/*
 * Plain, non-Parcelable holder of persona text, where every field defaults to an empty string.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

data class DiscreetPersonaInfo(
    val value: String = "",

    val labelPrefix: String = "",

    val label: String = "",

    val description: String = ""
)
