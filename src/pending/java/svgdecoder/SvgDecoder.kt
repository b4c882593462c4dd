/*
 * Decodes SVG sources into images. Factory claims a source when its MIME type is image/svg+xml or
 * its bytes look like an SVG tag, then builds an SvgDecoder with its flags. decode runs the
 * blocking parse and render interruptibly. The intrinsic size comes from the view bounds or from
 * the declared width and height, optionally scaled by display density, and DecodeUtils then fits
 * it to the requested size. The document is set to fill that size and rendered, optionally into a
 * bitmap.
 */
package svgdecoder

import app.fetch.SourceFetchResult
import app.media.DecodeResult
import app.media.DecodeUtils
import app.media.Decoder
import app.media.Snapshot
import app.svg.Svg
import app.svg.SvgSourceFactory
import app.svg.density
import image.Image
import image.ImageLoader
import image.asImage
import image.toBitmap
import imagesize.SizeUtils
import imaging.viewtarget.Options
import imaging.viewtarget.ViewTargetUtils
import intpair.IntPairs
import kotlinx.coroutines.runInterruptible
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt

class SvgDecoder(private val source: Snapshot, private val options: Options, private val useViewBoundsAsIntrinsicSize: Boolean = true, private val renderToBitmap: Boolean = true, private val scaleToDensity: Boolean = false) : Decoder {

    override suspend fun decode(): DecodeResult? {
        // Parsing blocks, so let cancellation interrupt it.
        return runInterruptible(EmptyCoroutineContext) {
            renderDrawable()
        }
    }

    private fun renderDrawable(): DecodeResult {
        var w: Float
        var h: Float
        // use closes the source stream once parsing ends, even if parsing throws.
        val svg: Svg = source.source().use { input ->
            SvgSourceFactory.create(input)
        }
        val viewBox = svg.bounds
        // bounds is read as left, top, right, bottom, so [10, 10, 34, 34] gives a 24 by 24
        // intrinsic size.
        if (useViewBoundsAsIntrinsicSize && viewBox != null) {
            w = viewBox[2] - viewBox[0]
            h = viewBox[3] - viewBox[1]
        } else {
            w = svg.width
            h = svg.height
        }
        // Density scaling applies only when the original size was requested. Non-positive sides
        // stay as they are, so the 512px fallback below still applies to them.
        if (scaleToDensity && SizeUtils.isOriginal(options.size)) {
            val scale: Float = density(options.context)
            if (w > 0.0f) {
                w *= scale
            }
            if (h > 0.0f) {
                h *= scale
            }
        }
        // Without an intrinsic dimension, fall back to 512px.
        val size = DecodeUtils.computeDstSize(
            if (w > 0.0f) w.roundToInt() else 512,
            if (h > 0.0f) h.roundToInt() else 512,
            options.size,
            options.scale,
            ViewTargetUtils.maxBitmapSize(options)
        )
        var srcWidth: Int = IntPairs.first(size)
        var srcHeight: Int = IntPairs.second(size)
        // Both sides get the same multiplier, which keeps the aspect ratio. toInt truncates the
        // fractions.
        if (w > 0.0f && h > 0.0f) {
            val scale2: Float = DecodeUtils.computeSizeMultiplier(w, h, srcWidth.toFloat(), srcHeight.toFloat(), options.scale)
            srcWidth = (w * scale2).toInt()
            srcHeight = (h * scale2).toInt()
            // A viewBox spanning the declared width and height lets the content scale to the
            // render size.
            if (viewBox == null) {
                svg.setViewBox(floatArrayOf(0.0f, 0.0f, svg.width, svg.height))
            }
        }
        svg.setDocumentWidth("100%")
        svg.setDocumentHeight("100%")
        svg.applyOptions(options)
        var drawable: Image = svg.createRenderer(srcWidth, srcHeight)
        if (renderToBitmap) {
            drawable = drawable.toBitmap().asImage()
        }
        return DecodeResult(drawable, renderToBitmap)
    }

    class Factory(private val useViewBoundsAsIntrinsicSize: Boolean = true, private val renderToBitmap: Boolean = true, private val scaleToDensity: Boolean = false) : Decoder.Factory {
        private fun supportsSvg(result: SourceFetchResult): Boolean {
            return result.mimeType == "image/svg+xml" || DecodeUtils.isSvg(
                result.source.source()
            )
        }

        override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): Decoder? {
            if (!supportsSvg(result)) {
                return null
            }
            return SvgDecoder(result.source, options, useViewBoundsAsIntrinsicSize, renderToBitmap, scaleToDensity)
        }
    }
}
