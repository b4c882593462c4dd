/*
 * Private drawable helpers: an intrinsic size with a fallback, and a lazily created Handler on the
 * main looper.
 */
package app.graphics

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import e1.k_2
import e1.l_2

private val Drawable.intrinsicSize: k_2
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        l_2.a(intrinsicWidth, intrinsicHeight)
    } else {
        k_2.b.a()
    }

/**
 * NONE skips locking, so first access must come from a single thread.
 */
private val MainHandler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}
