package app.media

import app.sizing.ScaleType
import kotlin.math.max
import kotlin.math.min

object DecodeUtils {
    /**
     * The factor that scales a src-sized image to dst: FILL covers dst (larger ratio), FIT fits inside it
     * (smaller ratio). A side given as Int.MIN_VALUE gives a negative ratio, so FILL follows the other side.
     */
    fun calculateScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleType): Double {
        val widthPercent = dstWidth / srcWidth.toDouble()
        val heightPercent = dstHeight / srcHeight.toDouble()
        return when (scale) {
            ScaleType.FILL -> max(widthPercent, heightPercent)
            ScaleType.FIT -> min(widthPercent, heightPercent)
        }
    }
}
