/*
 * Checks one input string against a single rule: a regex validator returns
 * AMUtils.matchesPattern(value, input), and any other type accepts.
 */
package com.norravel.ashleymadison.xgen.data.model.form

import app.core.AMUtils

data class FormValidator(
    val type: FormValidatorType = FormValidatorType.regex, val value: String = "",
    val message: String = ""
) {

    fun validate(input : String) : Boolean {
        return if(type == FormValidatorType.regex) {
            AMUtils.matchesPattern(value, input)
        } else {
            true
        }
    }
}
