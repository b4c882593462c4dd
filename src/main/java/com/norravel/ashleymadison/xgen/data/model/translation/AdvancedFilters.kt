/*
 * Text for advanced filters: a title plus nested paywall wording, each with built-in English
 * default text.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class AdvancedFilters(
    val title: String = "Nova Preferred Filters",
    val paywall: AdvancedFiltersPaywall = AdvancedFiltersPaywall()
)
