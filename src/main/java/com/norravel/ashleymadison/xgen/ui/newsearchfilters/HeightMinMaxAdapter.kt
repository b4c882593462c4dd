/*
 * Turns onHeightMinMaxRangeUpdated into a function value, so each nullable pair of floats goes
 * through invoke and forward unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class HeightMinMaxAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Pair<Float, Float>?, Unit> {
    fun forward(value: Pair<Float, Float>?) {
        receiver.onHeightMinMaxRangeUpdated(value)
    }

    override fun invoke(value: Pair<Float, Float>?) {
        forward(value)
    }
}
