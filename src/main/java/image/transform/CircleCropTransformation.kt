/*
 * Crops a bitmap to a centered circle whose diameter is its shorter side. A filled circle drawn on
 * a new square bitmap acts as a mask, and drawing the input with SRC_IN keeps only the pixels
 * inside it. The requested size is ignored, and all instances are equal and share one cache key.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.sizing.Size
import image.util.BitmapUtils
import kotlin.math.min

class CircleCropTransformation : Transformation {
    override val cacheKey: String = javaClass.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {

        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        val width: Int = input.width
        val height: Int = input.height
        val diameter: Int =
            min(width, height)
        val radius = diameter / 2f
        val output =
            Bitmap.createBitmap(diameter, diameter, BitmapUtils.getConfig(input))
        val canvas = Canvas(output)

        // 1. Draw the circle
        canvas.drawCircle(radius, radius, radius, paint)
        // 2. Draw the image.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // For a 200x100 input, the radius is 50, so dx = 50 - 100 = -50 and dy = 0, which trims
        // equal strips from the left and right.
        val dx = radius - input.width / 2f
        val dy = radius - input.height / 2f
        canvas.drawBitmap(input, dx, dy, paint)
        return output
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleCropTransformation
    }

    override fun hashCode(): Int {
        return CircleCropTransformation::class.java.hashCode()
    }
}
