/*
 * Wording for the advanced filters paywall; the title, description and call-to-action each default
 * to built-in English text.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class AdvancedFiltersPaywall(
    val title: String = "Unlock with Nova Preferred",
    val description: String = "Upgrade for Advanced Search Filters and more perks.",
    val cta: String = "Unlock Now"
)
