package app.ui.effects

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * A Picasso transformation that blurs a photo: the bitmap is scaled down by [sampling], blurred
 * with a box blur of [radius] pixels (horizontal then vertical pass), and returned at that size;
 * the ImageView scales it back up.
 */
class BlurTransformation(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val radius: Int,
    private val sampling: Int,
) : Transformation {

    /**
     * A 400x300 source with sampling 4 becomes 100x75, and radius 10 becomes 2. A sampling of 0 or
     * less counts as 1, and the radius is at least 1.
     */
    override fun transform(source: Bitmap): Bitmap {
        val s = sampling.coerceAtLeast(1)
        val width = (source.width / s).coerceAtLeast(1)
        val height = (source.height / s).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val r = (radius / s).coerceAtLeast(1)
        boxBlur(pixels, width, height, r, horizontal = true)
        boxBlur(pixels, width, height, r, horizontal = false)
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, width, 0, 0, width, height)
        // createScaledBitmap can return the source itself when the size is unchanged, hence the
        // identity check. Picasso requires the source to be recycled when another bitmap is
        // returned.
        if (scaled !== source) scaled.recycle()
        source.recycle()
        return out
    }

    /**
     * Picasso caches results by this key, so it must change with both settings.
     */
    override fun key(): String = "BlurTransformation(radius=$radius, sampling=$sampling)"

    /**
     * Each row or column is copied into line before it is written, so every average reads
     * unblurred values. At the edges the window is clipped and n counts only the pixels inside it,
     * so r 2 at index 0 averages 3 pixels.
     */
    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            for (i in 0 until len) line[i] = px[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var rd = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = line[k]
                    a += c ushr 24; rd += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                px[if (horizontal) l * w + i else i * w + l] =
                    ((a / n) shl 24) or ((rd / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
