/*
 * Holds a combo tab's id and display name, both empty by default.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class ComboTab(
    val id: String = "",
    val name: String = "",
)
