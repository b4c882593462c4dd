/*
 * Single string value chosen from its options; the value and label default to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

import com.norravel.ashleymadison.xgen.data.model.Option

data class SingleValueSearchParameter(
    val label: String = "",
    val value: String = "",
    val options: List<Option> = listOf()
) : SearchParameter()
