/*
 * Describes one form field with its type, label, name, choices and validators; validateText
 * accepts input only if every validator passes.
 */
package com.norravel.ashleymadison.xgen.data.model.form

data class FormItem(
    val type : FormType = FormType.text,
    val label : String = "",
    val name : String = "",
    val options : List<FormOption> = emptyList(),
    val validators : List<FormValidator> = emptyList()
) {
    fun validateText(input : String) : Boolean {

        // Stops at the first failing validator, and an empty list accepts any input.
        validators.forEach { validator ->
            if(!validator.validate(input)) {
                return false
            }
        }

        return true
    }
}
