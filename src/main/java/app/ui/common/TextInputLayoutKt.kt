package app.ui.common

import androidx.core.content.ContextCompat
import textfield.TextFieldState
import com.norravel.ashleymadison.xgen.R
import com.google.android.material.textfield.TextInputLayout

/** Clears any on-screen error and collapses the error holder. */
fun TextInputLayout.clearError() {
    this.error = null
    // Disabling the error also removes the space reserved for the error row.
    this.isErrorEnabled = false
}

/**
 * Shows the error visual state: error background + red tints.
 * If [helperText] is non-null it is shown as helper text; otherwise the helper text row is hidden.
 * Pass [showErrorIcon] = false to suppress the red icon (defaults to true).
 */
fun TextInputLayout.showErrorState(helperText: String? = null, showErrorIcon: Boolean = true) {
    editText?.setBackgroundResource(R.drawable.shape_edt_text_error)
    val color = ContextCompat.getColorStateList(context, R.color.red)
    hintTextColor = color
    setHelperTextColor(color)
    this.helperText = helperText
    // A null helperText hides the helper row, so no empty gap is left.
    isHelperTextEnabled = helperText != null
    // The password toggle keeps its icon; overwriting the drawable would remove the show/hide
    // control.
    if (showErrorIcon && endIconMode != TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
        setEndIconDrawable(R.drawable.ic_outline_error_outline_24)
        setEndIconTintList(ContextCompat.getColorStateList(context, R.color.am_red))
        isEndIconVisible = true
    }
}

/** Clears all error/valid visual state and resets to the neutral background. */
fun TextInputLayout.setNeutralState(showEndIcon: Boolean = false) {
    editText?.setBackgroundResource(R.drawable.shape_edt_text)
    val color = ContextCompat.getColorStateList(context, R.color.mid_grey)
    hintTextColor = color
    setHelperTextColor(color)
    helperText = null
    isHelperTextEnabled = false
    // The end icon is hidden unless the caller asks to keep it.
    isEndIconVisible = showEndIcon
}

/** Applies [state] — neutral, error, or valid — to the field's backgrounds, colors, and icons. */
fun TextInputLayout.applyState(state: TextFieldState) {
    when (state) {
        TextFieldState.NeutralState -> setNeutralState()
        is TextFieldState.ErrorState -> showErrorState(
            if (state.messageResId != -1) context.getString(state.messageResId) else state.message
        )
        TextFieldState.ValidState -> setValidState()
    }
}

/**
 * Shows the valid visual state: success background + green tint + check icon.
 * The check icon is not shown when [endIconMode] is password-toggle.
 * Pass [showValidIcon] = false to suppress the green check icon (defaults to true).
 */
fun TextInputLayout.setValidState(showValidIcon: Boolean = true) {
    editText?.setBackgroundResource(R.drawable.shape_edt_text_valid)
    val color = ContextCompat.getColorStateList(context, R.color.success_green)
    hintTextColor = color
    setHelperTextColor(color)
    helperText = null
    isHelperTextEnabled = false
    // As with the error state, a password toggle is never replaced by the check icon.
    if (showValidIcon && endIconMode != TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
        setEndIconDrawable(R.drawable.ic_baseline_check_24)
        setEndIconTintList(ContextCompat.getColorStateList(context, app.core.R.color.green))
        isEndIconVisible = true
    }
}
