/*
 * Turns onVerifiedOnlyFlagUpdated into a function value, so each nullable flag goes through invoke
 * and forward unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class VerifiedOnlyAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Boolean?, Unit> {
    fun forward(value: Boolean?) {
        receiver.onVerifiedOnlyFlagUpdated(value)
    }

    override fun invoke(value: Boolean?) {
        forward(value)
    }
}
