/*
 * Turns onLoginStatusOptionsUpdated into a function value; both the list and each of its entries
 * may be null and pass unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class LoginStatusOptionsAdapter(private val receiver: NewSearchFiltersActivity) : Function1<List<String?>?, Unit> {
    fun forward(value: List<String?>?) {
        receiver.onLoginStatusOptionsUpdated(value)
    }

    override fun invoke(value: List<String?>?) {
        forward(value)
    }
}
