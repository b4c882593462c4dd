/*
 * Holds the label and description text for the interested-in question, both with English defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class GenderTranslation(
    val label: String = "Interested in",
    val description: String = "Who are you looking for? (You can select both.)",
)
