/*
 * Shows CustomSnackbar messages on a CoordinatorLayout, with a fixed icon and colour for each
 * kind. Success and info are green, and errors are red.
 */
package app.ui.common

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.list.CustomSnackbar

fun CoordinatorLayout.showSuccessSnackbar(message: String, duration: Int) {
  CustomSnackbar.make(this, message, R.drawable.ic_success, R.color.Green, duration).show()
}

fun CoordinatorLayout.showInfoSnackbar(message: String, duration: Int) {
  CustomSnackbar.make(this, message, R.drawable.ic_info, R.color.Green, duration).show()
}

fun CoordinatorLayout.showErrorSnackbar(message: String, duration: Int) {
  // Errors go through create with false, not make as success and info do.
  CustomSnackbar.create(this, message, R.drawable.ic_error, R.color.Red, duration, false).show()
}

/**
 * view goes to setAnchorView as given, even when it is null. duration defaults to -2.
 */
fun CoordinatorLayout.showSnackbarWithAction(
    message: String, duration: Int = -2, view: View? = null) {
  CustomSnackbar.create(this, message, R.drawable.ic_alert, R.color.Green, duration, false)
      .setAnchorView(view)
      .show()
}
