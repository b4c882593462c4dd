package com.norravel.ashleymadison.xgen.ui.discover

import com.google.gson.Gson
import com.norravel.ashleymadison.xgen.data.model.search.Option

/**
 * One multi-select section of the search filters: the parameter it sets ([key]), its title and
 * subtitle (text, or the string resources when the text is null), its options and the ids already
 * chosen. It travels to [SearchFiltersSelectorDialog] as JSON.
 */
data class SearchFiltersSelectorModel(
    val key: String,
    val titleResId: Int,
    val subtitleResId: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val options: List<Option> = emptyList(),
    val selectedOptions: List<String> = emptyList(),
) {
    fun toJson(): String = Gson().toJson(this)
}
