/*
 * Adapts onLocationSearchResultUpdated to a function type, so each list of result strings, or
 * null, reaches the activity unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class LocationSearchResultAdapter(private val receiver: NewSearchFiltersActivity) : Function1<List<String>?, Unit> {
    fun forward(value: List<String>?) {
        receiver.onLocationSearchResultUpdated(value)
    }

    override fun invoke(value: List<String>?) {
        forward(value)
    }
}
