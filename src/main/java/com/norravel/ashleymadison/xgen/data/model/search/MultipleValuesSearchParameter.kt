/*
 * Search filter holding several selected strings plus the options to choose from.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class MultipleValuesSearchParameter(
    val label: String = "",
    val value: List<String> = listOf(),
    val options: List<Option> = listOf(),
) : SearchParameter() {
    /**
     * Keeps ids that match an option, in input order, and drops unknown ones.
     */
    fun findSelectedOptionIds(optionIds: List<String>): List<String> {
        return optionIds.mapNotNull { serverId ->
            options.find { it.id == serverId }?.id
        }
    }

    /**
     * Same lookup, but returns each matched option's value instead of its id.
     */
    fun findSelectedOptionValues(optionIds: List<String>): List<String> {
        return optionIds.mapNotNull { serverId ->
            options.find { it.id == serverId }?.value
        }
    }
}
