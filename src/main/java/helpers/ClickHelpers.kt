package helpers

import android.view.View

/**
 * Keeps [view] answering every tap: the e-mail dialog's submit button is pressed again after a
 * failed attempt, so it must stay clickable (its enabled state is managed by the dialog).
 */
fun allowMultipleClicks(view: View) {
    view.isClickable = true
}
