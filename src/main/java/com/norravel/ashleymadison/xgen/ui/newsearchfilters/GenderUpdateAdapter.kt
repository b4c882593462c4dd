/*
 * Turns onGenderUpdated into a function value: each string, or null, goes through invoke and
 * forward unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class GenderUpdateAdapter(private val receiver: NewSearchFiltersActivity) : Function1<String?, Unit> {
    fun forward(value: String?) {
        receiver.onGenderUpdated(value)
    }

    override fun invoke(value: String?) {
        forward(value)
    }
}
