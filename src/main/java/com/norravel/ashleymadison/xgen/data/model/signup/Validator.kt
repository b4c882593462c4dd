/*
 * A validation rule listed in SignUpModel.validators; each string defaults to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.signup

data class Validator (
    val type: String = "",
    val value: String = "",
    val message: String = ""
    )
