package com.norravel.ashleymadison.xgen.ui.newsearchfilters

/**
 * Passes each discreet-match value, null included, unchanged to onElreToUpdated.
 */
internal class ElreToAdapter(private val receiver: NewSearchFiltersActivity) : Function1<String?, Unit> {
    fun forward(value: String?) {
        receiver.onElreToUpdated(value)
    }

    override fun invoke(value: String?) {
        forward(value)
    }
}
