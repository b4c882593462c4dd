package app.ui.common

import android.widget.Button
import cb.c_2

/**
 * Sets a button icon and clickable attributes.
 */
fun Button.setButtonIcon(id: Int) {
    this.isClickable = true
    c_2.f(this, id)
}

/**
 * Sets a button text and clickable attributes.
 */
fun Button.setButtonText(text: String) {
    this.isClickable = true
    c_2.g(this, text)
}

/**
 * Shows a progress button with a spinner.
 */
fun Button.showButtonProgress(spinnerColor: Int = -1) {
    // Clicks stay off while the spinner shows. setButtonText or setButtonIcon turn them back on.
    this.isClickable = false
    c_2.l(this) {
        f(2)
        n(spinnerColor)
    }
}
