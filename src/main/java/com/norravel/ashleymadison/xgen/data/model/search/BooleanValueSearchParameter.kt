/*
 * Search filter holding a true/false value, defaulting to false with an empty label.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class BooleanValueSearchParameter(
    val label: String = "",
    val value: Boolean = false,
    val options: List<Option> = listOf(),
) : SearchParameter()
