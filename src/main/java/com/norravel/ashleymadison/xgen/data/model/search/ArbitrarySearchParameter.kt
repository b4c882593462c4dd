/*
 * Search filter whose label and value may hold any type or null.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class ArbitrarySearchParameter(
    val label: Any? = null,
    val value: Any? = null,
    val options: List<Option> = listOf(),
) : SearchParameter()
