/*
 * Groups the Discover screen's search-filter and no-matches texts, each defaulting to a freshly
 * built instance.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class DiscoverTranslation(
    val searchFilters: SearchFilterTranslation = SearchFilterTranslation(),
    val noMatches: NoMatchesTranslation = NoMatchesTranslation()
)
