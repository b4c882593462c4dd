/*
 * Wraps one form field's StepBody with per-field state that can change; label and tooltip come
 * from the StepBody directly or, when isMoreAboutYou is set, from a string resource resolved
 * through AMUtils.getCodeValue.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import android.content.Context
import app.core.AMUtils

/**
 * The defaults let an item be built from a bare StepBody, with error, value, suggestions and
 * doubleItem left null.
 */
data class SignUpListItem(
    val stepBody: StepBody = StepBody(),
    var error: String? = null,
    var value: String? = null,
    var suggestions: ArrayList<String>? = null,
    var isMoreAboutYou: Boolean = false,
    var doubleItem: SignUpListItem? = null
) {
    // For "more about you" items the label is a key that resolves to a string resource
    fun getLabel(context: Context) : String {
        return if (isMoreAboutYou) {
            context.getString(AMUtils.getCodeValue(stepBody.label))
        } else {
            stepBody.label
        }
    }

    /**
     * Resolved the same way as getLabel, but the result is nullable, so callers must handle a
     * missing tooltip.
     */
    fun getTooltip(context: Context) : String? {
        return if (isMoreAboutYou) {
            context.getString(AMUtils.getCodeValue(stepBody.tooltip))
        } else {
            stepBody.tooltip
        }
    }

    fun isInputField(): Boolean {
        return stepBody.fieldType == FieldType.INPUT
    }
}
