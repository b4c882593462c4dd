/*
 * Holds one weight search filter in three optional parts. Each part pairs a weight entry with a
 * within entry, given as label text, integer values or lists of Option.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class WeightSearchParameter(
    val label: Label? = null,
    val value: Value? = null,
    val options: Options? = null
) : SearchParameter() {
    data class Label(val weight: String = "", val within: String = "")
    data class Value(val weight: Int = 0, val within: Int = 0)
    data class Options(
        val weight: List<Option> = emptyList(),
        val within: List<Option> = emptyList()
    )
}
