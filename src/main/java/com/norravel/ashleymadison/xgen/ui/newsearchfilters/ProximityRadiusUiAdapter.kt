/*
 * Adapts onProximityRadiusUiValueUpdated to a function type, so each SearchProximityUiData, or
 * null, goes through invoke and forward to the activity unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import com.norravel.ashleymadison.xgen.ui.discover.SearchProximityUiData

internal class ProximityRadiusUiAdapter(private val receiver: NewSearchFiltersActivity) : Function1<SearchProximityUiData?, Unit> {
    fun forward(value: SearchProximityUiData?) {
        receiver.onProximityRadiusUiValueUpdated(value)
    }

    override fun invoke(value: SearchProximityUiData?) {
        forward(value)
    }
}
