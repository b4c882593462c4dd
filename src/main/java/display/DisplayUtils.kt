package display

import android.content.Context
import android.view.Display
import android.view.WindowManager

/**
 * Returns the default [Display] of the window manager.
 */
fun Context.buildCompatDisplay(): Display {
    return getWindowDisplay()
}

/**
 * defaultDisplay is deprecated, so the warning is suppressed for this one call.
 */
@Suppress("DEPRECATION")
private fun Context.getWindowDisplay(): Display {
    val wm =
        getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.defaultDisplay
}
