/*
 * Lists the two kinds of form field, radio and text.
 */
package com.norravel.ashleymadison.xgen.data.model.form

enum class FormType {
    radio, text
}
