/*
 * Turns onNonMonogamyUpdated into a function value, so each nullable flag goes through invoke and
 * forward unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class NonMonogamyAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Boolean?, Unit> {
    fun forward(value: Boolean?) {
        receiver.onNonMonogamyUpdated(value)
    }

    override fun invoke(value: Boolean?) {
        forward(value)
    }
}
