/*
 * Turns onLocationUpdated into a function value: each location string, or null, goes through
 * unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class LocationAdapter(private val receiver: NewSearchFiltersActivity) : Function1<String?, Unit> {
    fun forward(value: String?) {
        receiver.onLocationUpdated(value)
    }

    override fun invoke(value: String?) {
        forward(value)
    }
}
