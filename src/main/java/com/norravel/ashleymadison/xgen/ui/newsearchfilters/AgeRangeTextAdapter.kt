/*
 * Wraps onAgeRangeTextValueUpdated as a function value, so invoke and forward both pass the text,
 * null included, unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class AgeRangeTextAdapter(private val receiver: NewSearchFiltersActivity) : Function1<String?, Unit> {
    fun forward(value: String?) {
        receiver.onAgeRangeTextValueUpdated(value)
    }

    override fun invoke(value: String?) {
        forward(value)
    }
}
