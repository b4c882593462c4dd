package image.util

import android.graphics.Bitmap

object BitmapUtils {
    /** The bitmap's config, or ARGB_8888 when it has none. */
    fun getConfig(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
}
