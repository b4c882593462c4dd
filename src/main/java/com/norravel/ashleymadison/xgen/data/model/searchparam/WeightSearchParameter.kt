/*
 * Holds a search filter with paired weight and within fields, grouped as display labels, selected
 * integer values and selectable option lists; each group is nullable, and nested fields default to
 * empty or zero.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

import com.norravel.ashleymadison.xgen.data.model.Option

data class WeightSearchParameter(
        val label: Label? = null,
        val value: Value? = null,
        val options: Options? = null
) : SearchParameter(){

    data class Label(
            val weight: String = "",
            val within: String = ""
    )

    data class Value(
            val weight: Int = 0,
            val within: Int = 0
    )

    data class Options(
            val weight: kotlin.collections.List<Option> = emptyList(),
            val within: kotlin.collections.List<Option> = emptyList()
    )
}
