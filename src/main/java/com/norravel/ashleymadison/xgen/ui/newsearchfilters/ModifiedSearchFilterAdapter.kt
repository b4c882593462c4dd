/*
 * Wraps onModifiedSearchFilterUpdated as a function value, so an observer can pass each
 * SearchFilter, or null, through invoke and forward to the activity.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter

internal class ModifiedSearchFilterAdapter(private val receiver: NewSearchFiltersActivity) : Function1<SearchFilter?, Unit> {
    fun forward(value: SearchFilter?) {
        receiver.onModifiedSearchFilterUpdated(value)
    }

    override fun invoke(value: SearchFilter?) {
        forward(value)
    }
}
