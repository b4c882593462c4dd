/*
 * Lets an observer call onNewMembersOnlyFlagUpdated as a plain function, passing the flag
 * unchanged, with null allowed as well.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class NewMembersOnlyAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Boolean?, Unit> {
    fun forward(value: Boolean?) {
        receiver.onNewMembersOnlyFlagUpdated(value)
    }

    override fun invoke(value: Boolean?) {
        forward(value)
    }
}
