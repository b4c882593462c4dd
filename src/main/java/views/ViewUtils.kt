package views

import android.view.View

/** Small layout helpers for views sized in code. */
object ViewUtils {
    /** Sets the view's layout width in pixels and asks for a new layout. */
    @JvmStatic
    fun setWidth(view: View, width: Int) {
        view.layoutParams = view.layoutParams.apply { this.width = width }
    }
}
