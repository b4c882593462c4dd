package image.transform

import android.graphics.Canvas

/**
 * Applies custom modifications to a [Canvas] and reports the resulting [Transparency].
 */
internal interface CanvasTransformer {
    /**
     * Implementations draw on the given canvas in place and return the resulting transparency.
     */
    fun transform(canvas: Canvas): Transparency
}
