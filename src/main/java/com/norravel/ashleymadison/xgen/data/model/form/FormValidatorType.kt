/*
 * Names the kinds of validator rule; regex is the only one.
 */
package com.norravel.ashleymadison.xgen.data.model.form

enum class FormValidatorType {
    regex
}
