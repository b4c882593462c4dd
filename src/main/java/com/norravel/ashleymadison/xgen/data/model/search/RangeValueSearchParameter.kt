/*
 * Models a range filter whose optional value holds from and to bounds, alongside its options list.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class RangeValueSearchParameter(
    val label: String = "",
    val value: Value? = null,
    val options: List<Option> = emptyList()
) : SearchParameter() {

    data class Value(
        val from: Int = 0,
        val to: Int = 0
    )
}
