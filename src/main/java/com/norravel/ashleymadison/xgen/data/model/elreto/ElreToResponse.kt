/*
 * Holds the text for picking a discretion option, where label and disclaimers may be null and
 * options defaults to an empty list.
 */
package com.norravel.ashleymadison.xgen.data.model.elreto

data class ElreToResponse(
    val label: String? = null,
    val description: String = "Choose what fits you. Match with people who value discretion the way you do.",
    val ctaLabel: String = "Continue",
    val options: List<DiscreetOption> = emptyList(),
    val disclaimers: List<String>? = null
)
