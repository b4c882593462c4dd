/*
 * Models a filter that holds one selected string value, with its label and options list.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class SingleValueSearchParameter(
    val label: String = "",
    val value: String = "",
    val options: List<Option> = emptyList()
) : SearchParameter()
