package app.util

import android.os.Bundle

/** Bundles for analytics parameters. */
object BundleUtils {
    fun createBundle(): Bundle = Bundle()
}
