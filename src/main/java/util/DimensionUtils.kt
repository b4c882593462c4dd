package util

import app.ui.common.dpToPx

/** Density conversions for code that sizes views in dp. */
object DimensionUtils {
    fun dpToPx(dp: Int): Int = dp.dpToPx
}
