/*
 * Focuses a view and, only if focus succeeds, asks for the soft keyboard after a half-second
 * suspend.
 */
package app.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay

suspend fun showKeyboard(editText: View) {
    if (editText.requestFocus()) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Suspends for 500 ms without blocking the thread before the request.
        delay(500)
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
