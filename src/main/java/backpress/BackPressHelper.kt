package backpress

import android.view.View
import com.squareup.workflow1.ui.backPressedHandler

/** Routes the system back press to [callback] while [view] is attached. */
object BackPressHelper {
    fun setBackPressCallback(view: View, callback: () -> Unit) {
        view.backPressedHandler = callback
    }
}
