/*
 * Lets the activity act as a one-argument function, so each age-range pair reaches
 * onAgeRangeUpdated unchanged, null included.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class AgeRangeAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Pair<Int, Int>?, Unit> {
    fun forward(value: Pair<Int, Int>?) {
        receiver.onAgeRangeUpdated(value)
    }

    override fun invoke(value: Pair<Int, Int>?) {
        forward(value)
    }
}
