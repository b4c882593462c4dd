/*
 * Lets an observer call onUseCurrentLocationErrorFlagUpdated as a plain function, passing the flag
 * unchanged, with null allowed as well.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class UseCurrentLocationErrorAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Boolean?, Unit> {
    fun forward(value: Boolean?) {
        receiver.onUseCurrentLocationErrorFlagUpdated(value)
    }

    override fun invoke(value: Boolean?) {
        forward(value)
    }
}
