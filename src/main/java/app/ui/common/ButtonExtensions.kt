package app.ui.common

import android.widget.Button
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

/**
 * Sets a button icon and clickable attributes.
 */
fun Button.setButtonIcon(id: Int) {
    this.isClickable = true
    hideProgress(id)
}

/**
 * Sets a button text and clickable attributes.
 */
fun Button.setButtonText(text: String) {
    this.isClickable = true
    hideProgress(text)
}

/**
 * Shows a progress button with a spinner.
 */
fun Button.showButtonProgress(spinnerColor: Int = -1) {
    // Clicks stay off while the spinner shows. setButtonText or setButtonIcon turn them back on.
    this.isClickable = false
    showProgress {
        gravity = 2
        progressColor = spinnerColor
    }
}
