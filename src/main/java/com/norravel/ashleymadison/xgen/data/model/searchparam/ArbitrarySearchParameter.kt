/*
 * Search parameter with an untyped, nullable label and value, plus a list of selectable options.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

import com.norravel.ashleymadison.xgen.data.model.Option

data class ArbitrarySearchParameter(
    val label: Any? = null,
    val value: Any? = null,
    val options: List<Option> = listOf()
) : SearchParameter()
