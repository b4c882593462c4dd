/*
 * Adapts a parsed SVG and its style settings to Image. draw renders the SVG straight onto the
 * canvas, while width and height are fixed at construction.
 */
package svgdecoder

import android.graphics.Canvas
import image.Image
import svg.SvgPaint
import svg.SvgStyleBuilder

class SvgDrawable(private val svg: SvgPaint, private val renderOptions: SvgStyleBuilder, override val width: Int, override val height: Int) : Image {
    override val size: Long
        get() = 2048L

    override fun isShareable(): Boolean {
        return true
    }

    override fun draw(canvas: Canvas) {
        svg.renderToCanvas(canvas, renderOptions)
    }
}
