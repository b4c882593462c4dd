package com.norravel.ashleymadison.xgen.data.model

import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem

/**
 * Both lists are declared non-null, so use empty lists when there is nothing to hold.
 */
data class DiscoverSearchResponse(
    val items: List<DiscoverListItem>,
    val nonFetchedProfilePnums: List<String> // List of P-nums that were not fetched
)
