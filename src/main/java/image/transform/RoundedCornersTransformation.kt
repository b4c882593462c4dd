package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import app.media.DecodeUtils
import app.sizing.ScaleType
import app.sizing.Size
import app.sizing.isOriginal
import app.sizing.Dimension
import app.sizing.Dimension.Pixels
import image.util.BitmapUtils
import kotlin.math.roundToInt

/**
 * A [Transformation] that rounds the corners of the input [Bitmap].
 *
 * @param topLeft Sets the top left corner radius in pixels.
 * @param topRight Sets the top right corner radius in pixels.
 * @param bottomLeft Sets the bottom left corner radius in pixels.
 * @param bottomRight Sets the bottom right corner radius in pixels.
 */
class RoundedCornersTransformation(
    private val topLeft: Float = 0f,
    private val topRight: Float = 0f,
    private val bottomLeft: Float = 0f,
    private val bottomRight: Float = 0f,
) : Transformation {

    /**
     * Uses the same radius for all four corners.
     */
    constructor(radius: Float) : this(radius, radius, radius, radius)

    /**
     * Includes every radius, so transformations with different corners never share a cache entry.
     */
    override val cacheKey: String = "${javaClass.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    init {
        // A negative radius throws IllegalArgumentException at construction.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }


    /**
     * Returns the output size for [input] after accounting for [size].
     */
    private fun calculateOutputSize(input: Bitmap, size: Size): Pair<Int, Int> {
        // Keep the input's dimensions if the size is original.
        if (size.isOriginal()) {
            // An original size keeps the input's pixel dimensions unchanged.
            return input.width to input.height
        }

        // If the size's dimensions are both fixed return them directly.
        val widthDimension: Dimension = size.width
        val heightDimension: Dimension = size.height
        if (widthDimension is Pixels && heightDimension is Pixels) {
            // With both dimensions fixed, the output takes exactly those pixels, whatever the
            // input's aspect ratio.
            return widthDimension.px to heightDimension.px
        }

        // Otherwise, calculate the output size from the size's fixed dimensions and the input dimensions.

        // Use the size's fixed width and height, or Int.MIN_VALUE where a dimension is not fixed.
        val width: Int =
            (size.width as? Pixels)?.px ?: Int.MIN_VALUE
        // Int.MIN_VALUE marks a dimension as not fixed when it is passed to calculateScale.
        val height: Int =
            (size.height as? Pixels)?.px ?: Int.MIN_VALUE

        // Calculate the scale relative to the input dimensions.
        val multiplier = DecodeUtils.calculateScale(
            input.width,
            input.height,
            width,
            height,
            ScaleType.FILL
        )

        // Scales both input edges by the same factor, so the aspect ratio is kept, give or take
        // rounding.
        return (multiplier * input.width).roundToInt() to (multiplier * input.height).roundToInt()
    }

    /**
     * Compares the same four radii that cacheKey and hashCode use, so all three stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RoundedCornersTransformation) {
            if (topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
            ) return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // The output size can differ from the input. The shader below scales the input to fit it.
        val (width, height) = calculateOutputSize(input, size)
        val output = Bitmap.createBitmap(width, height, BitmapUtils.getConfig(input))
        val canvas = Canvas(output)
        // Uses the same FILL scale as calculateOutputSize, recomputed against the final width and
        // height.
        val absoluteScale =
            DecodeUtils.calculateScale(
                input.width,
                input.height,
                width,
                height,
                ScaleType.FILL
            ).toFloat()

        // Draw the transparent canvas.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Center the scaled source in the output.
        val matrix = Matrix().apply {
            // setTranslate followed by preScale means the scale applies first and the offset
            // second. With scale 2, a 100x50 input and a 200x200 output, the offset is (0, 50).
            setTranslate(
                (width - input.width * absoluteScale) / 2f,
                (height - input.height * absoluteScale) / 2f
            )
            preScale(absoluteScale,absoluteScale)
        }


        // CLAMP repeats the edge pixels wherever the scaled input does not cover the output.
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        paint.shader = shader
        // Holds an x and y radius per corner in path order: top-left, top-right, bottom-right,
        // then bottom-left.
        val radii = floatArrayOf(
            topLeft,
            topLeft,
            topRight,
            topRight,
            bottomRight,
            bottomRight,
            bottomLeft,
            bottomLeft
        )
        val rect = RectF(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat()
        )
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        // Only pixels inside the rounded rect are painted. The area outside keeps the cleared
        // transparent color.
        canvas.drawPath(path, paint)

        return output
    }
}
