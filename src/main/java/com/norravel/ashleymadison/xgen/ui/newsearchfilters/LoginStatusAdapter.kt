/*
 * Wraps onLoginStatusUpdated as a function value, so invoke and forward pass the status string
 * unchanged, null included.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class LoginStatusAdapter(private val receiver: NewSearchFiltersActivity) : Function1<String?, Unit> {
    fun forward(value: String?) {
        receiver.onLoginStatusUpdated(value)
    }

    override fun invoke(value: String?) {
        forward(value)
    }
}
