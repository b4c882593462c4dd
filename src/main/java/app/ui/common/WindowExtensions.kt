package app.ui.common

import android.app.Activity
import android.content.res.Resources
import kotlin.math.roundToInt

/** The window's size in pixels as (height, width). */
fun Activity.getWindowSize(): Pair<Int, Int> {
    val metrics = resources.displayMetrics
    return metrics.heightPixels to metrics.widthPixels
}

/** This many dp in pixels, at the device's density. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
