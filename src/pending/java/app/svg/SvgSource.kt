/*
 * Describes a parsed SVG document, covering sizing, viewBox and bounds edits, and render options
 * before a renderer is created.
 */
package app.svg

import render.Renderer
import imaging.viewtarget.RenderOptions

interface SvgSource {
    val width: Float
    val height: Float

    fun setDocumentWidth(value: String)
    fun setDocumentHeight(value: String)
    /**
     * Takes left, top, right and bottom, in that order.
     */
    fun setViewBox(value: FloatArray)
    fun getBounds(): FloatArray?
    fun applyOptions(options: RenderOptions)
    fun createRenderer(targetWidth: Int, targetHeight: Int): Renderer
}
