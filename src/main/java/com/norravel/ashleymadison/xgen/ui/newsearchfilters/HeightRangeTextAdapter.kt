/*
 * Wraps onHeightRangeTextValueUpdated as a function value, so invoke and forward pass the text,
 * null included, unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class HeightRangeTextAdapter(private val receiver: NewSearchFiltersActivity) : Function1<String?, Unit> {
    fun forward(value: String?) {
        receiver.onHeightRangeTextValueUpdated(value)
    }

    override fun invoke(value: String?) {
        forward(value)
    }
}
