/*
 * Adapts onHeightRangeUpdated to a function type; the pair may be null, and so may its second
 * value.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class HeightRangeAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Pair<Int, Int?>?, Unit> {
    fun forward(value: Pair<Int, Int?>?) {
        receiver.onHeightRangeUpdated(value)
    }

    override fun invoke(value: Pair<Int, Int?>?) {
        forward(value)
    }
}
