/*
 * Holds the no-matches title and suggestion text, with built-in English defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class NoMatchesTranslation(
    val title: String = "No matches found. Try expanding your search criteria to find more people.",
    val suggestion: String = "You might also like"
)
