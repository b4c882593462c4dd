/*
 * Groups the labels used by the search filters. Every field has a default, so the class can be
 * built with no arguments.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SearchFilterTranslation(
    val nonMonogamy: LabelTranslation = LabelTranslation("Only non-monogamy"),
    val gender: GenderTranslation = GenderTranslation(),
    val isVerified: LabelTranslation = LabelTranslation("Verified Only"),
    val elreTo: ElreToSearchFilterTranslation = ElreToSearchFilterTranslation(),
    val weightRange: LabelTranslation = LabelTranslation("WEIGHT"),
    val advancedFilters: AdvancedFilters = AdvancedFilters()
)
