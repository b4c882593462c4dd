/*
 * Adapts onAgeRangeIndicatorValueUpdated to a function type: invoke calls forward, which hands the
 * string, even null, to the activity.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class AgeRangeIndicatorAdapter(private val receiver: NewSearchFiltersActivity) : Function1<String?, Unit> {
    fun forward(value: String?) {
        receiver.onAgeRangeIndicatorValueUpdated(value)
    }

    override fun invoke(value: String?) {
        forward(value)
    }
}
