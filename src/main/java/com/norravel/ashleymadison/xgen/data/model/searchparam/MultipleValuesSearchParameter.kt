/*
 * Search parameter holding several string values, with a lookup from chosen option ids to their
 * option values.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

import com.norravel.ashleymadison.xgen.data.model.Option

data class MultipleValuesSearchParameter(
    val label: String = "",
    val value: List<String> = listOf(),
    val options: List<Option> = listOf()
) : SearchParameter() {

    /**
     * The output follows the order of optionIds, and ids with no matching option are dropped. If
     * options repeat an id, the first entry is used.
     */
    fun findSelectedOptionValues(optionIds: List<String>): List<String> {
        val selected = mutableListOf<String>()

        for (id in optionIds) {
            val option = options.find { it.id == id }
            if (option != null) {
                selected.add(option.value)
            }
        }

        return selected
    }
}
