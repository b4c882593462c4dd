/*
 * Parses a buffered SVG stream into an SvgSource backed by SvgPaint.
 */
package app.svg

import okio.BufferedSource
import svg.SvgPaint

object SvgSourceFactory {
    fun create(source: BufferedSource): SvgSource = SvgSourceImpl(SvgPaint.load(source.inputStream()))
}
