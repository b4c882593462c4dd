/*
 * Search parameter for a from–to integer range; both Value fields default to 0 when not given.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

import com.norravel.ashleymadison.xgen.data.model.Option

data class RangeValueSearchParameter(
    val label: String = "",
    val value: Value? = null,
    val options: List<Option> = listOf()
) : SearchParameter() {
    data class Value(val from: Int = 0, val to: Int = 0)
}
