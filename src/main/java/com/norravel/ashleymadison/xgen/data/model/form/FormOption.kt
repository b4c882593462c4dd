/*
 * One selectable choice for a form field, holding an id, name and value.
 */
package com.norravel.ashleymadison.xgen.data.model.form

data class FormOption(
    val id : Int,
    val name : String = "",
    val value : String = ""
)
