/*
 * Holds filter texts with English defaults; the header wraps a trademark sign in HTML sup and
 * small tags.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class ElreToSearchFilterTranslation(
    val header: String = "Discreet Match<sup><small>\u2122</small></sup>",
    val label: String = "Discreet Match",
    val description: String = "Match with people who value discretion the way you do."
)
