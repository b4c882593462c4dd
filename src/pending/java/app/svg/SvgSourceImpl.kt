/*
 * Forwards SvgSource calls to an SvgPaint, converting viewBox edges to origin plus size and
 * keeping the CSS style that is later given to each renderer.
 */
package app.svg

import render.Renderer
import svgdecoder.SvgDrawable
import svgdecoder.cssString
import imaging.viewtarget.RenderOptions
import svg.SvgPaint
import svg.SvgStyleBuilder

internal class SvgSourceImpl(private val svg: SvgPaint) : SvgSource {
    override val width: Float get() = svg.width
    override val height: Float get() = svg.height
    override fun setDocumentWidth(value: String) { svg.setDocumentWidth(value) }
    override fun setDocumentHeight(value: String) { svg.setDocumentHeight(value) }
    /**
     * The array holds left, top, right and bottom, so [10, 20, 110, 70] gives origin 10,20 and
     * size 100 by 50.
     */
    override fun setViewBox(value: FloatArray) { svg.setViewBox(value[0], value[1], value[2] - value[0], value[3] - value[1]) }
    override fun getBounds(): FloatArray? = svg.getBounds()?.let { rect -> floatArrayOf(rect.left, rect.top, rect.right, rect.bottom) }
    private var cssStyle: SvgStyleBuilder? = null
    override fun applyOptions(options: RenderOptions) {
        // A null CSS string keeps the earlier style, and a renderer only picks up styles applied
        // before it was created.
        options.cssString()?.let { cssString ->
            cssStyle = SvgStyleBuilder().apply { withStyle(cssString) }
        }
    }
    override fun createRenderer(targetWidth: Int, targetHeight: Int): Renderer = SvgDrawable(svg, cssStyle, targetWidth, targetHeight)
}
