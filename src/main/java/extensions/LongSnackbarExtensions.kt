package extensions

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.list.CustomSnackbar
import com.norravel.ashleymadison.xgen.R

/**
 * The info snackbar for long messages: the label may wrap to 25 lines.
 */
fun CoordinatorLayout.showLongInfoSnackbar(message: String, duration: Int) {
    CustomSnackbar.create(this, message, R.drawable.ic_info, R.color.Green, duration, false).show()
}
