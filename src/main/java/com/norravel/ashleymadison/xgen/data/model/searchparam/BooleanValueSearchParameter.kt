/*
 * On/off search parameter; unset fields default to false, an empty label and no options.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

import com.norravel.ashleymadison.xgen.data.model.Option

data class BooleanValueSearchParameter(
    val label: String = "",
    val value: Boolean = false,
    val options: List<Option> = listOf()
) : SearchParameter()
