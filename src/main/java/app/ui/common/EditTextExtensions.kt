/*
 * Small EditText helpers: read trimmed input, replace the text with the cursor at the end, and
 * clear a TextInputLayout error as soon as the user types.
 */
package app.ui.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

fun EditText.getTrimmedText(): String = text.toString().trim()

fun EditText.setTextAndMoveCursorToEnd(newText: String) {
  setText(newText)
  // The length is read after setText, so the cursor lands after the new text.
  setSelection(text.length)
}

fun EditText.clearErrorOnTextChange(layout: TextInputLayout) {
  this.addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(s: Editable?) { /*  no op */ }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /*  no op */ }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      layout.error = null
      layout.isErrorEnabled = false
    }
  })
}
