/*
 * Wraps onProximityRadiusUpdated as a function value, so invoke and forward pass each radius, or
 * null, unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class ProximityRadiusAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Int?, Unit> {
    fun forward(value: Int?) {
        receiver.onProximityRadiusUpdated(value)
    }

    override fun invoke(value: Int?) {
        forward(value)
    }
}
