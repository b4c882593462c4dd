package app.svg

import android.content.Context

// Display density of this context's resources.
fun Context.density(): Float = resources.displayMetrics.density
