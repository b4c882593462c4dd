/*
 * Decodes one image into a Bitmap with Android's ImageDecoder. It holds a permit of the shared
 * semaphore for the whole decode and closes the given closeable afterwards. The header listener
 * picks a target size from the source dimensions and options, then applies the allocator, memory,
 * color space and premultiplication settings. The nested factory declines unsupported configs and
 * builds one decoder per request, and all of them share its semaphore.
 */
package app.media

import G5.r_2
import I5.h_2
import T5.i_2
import T5.o_2
import U5.c_2
import a6.b_2
import a6.q_2
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import kotlin.math.roundToInt
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class StaticImageDecoder(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable?,
    private val options: o_2,
    private val parallelismLock: Semaphore,
) : I5.i_2 {

    /**
     * Returning true for every DecodeException makes ImageDecoder return the part of an incomplete
     * image it could decode instead of aborting.
     */
    private fun acceptPartialImage(e: ImageDecoder.DecodeException) = true

    private fun applyDecoderConfig(decoder: ImageDecoder) = with(decoder) {
        setOnPartialImageListener(::acceptPartialImage)
        allocator = when {
            b_2.d(i_2.i(options)) -> ImageDecoder.ALLOCATOR_HARDWARE
            else -> ImageDecoder.ALLOCATOR_SOFTWARE
        }
        memorySizePolicy = when {
            i_2.f(options) -> ImageDecoder.MEMORY_POLICY_LOW_RAM
            else -> ImageDecoder.MEMORY_POLICY_DEFAULT
        }
        i_2.j(options)?.let { androidCs ->
            setTargetColorSpace(androidCs)
        }
        isUnpremultipliedRequired = !i_2.l(options)
    }

    override suspend fun decode() = parallelismLock.withPermit {
        closeable.use {
            var isSampled = false
            val decoder = ImageDecoder.OnHeaderDecodedListener { decoder, info, _ ->
                // Set the target size.
                val srcWidth: Int = info.size.width
                val dstSize = h_2.b(srcWidth, info.size.height, options.k(), options.j(), T5.h_2.f(options))
                val dstWidth = q_2.c(dstSize)
                val dstHeight = q_2.d(dstSize)
                // Sizing is skipped when the header reports a zero dimension, and when the
                // computed size already equals the source size.
                if (srcWidth > 0 && info.size.height > 0 && (srcWidth != dstWidth || info.size.height != dstHeight)) {
                    val multiplier = h_2.d(srcWidth, info.size.height, dstWidth, dstHeight, options.j())
                    isSampled = multiplier < 1.0
                    // A target size is set only when scaling down or in EXACT mode. For example, a
                    // 4000x3000 source with multiplier 0.25 decodes at 1000x750 and is flagged as
                    // sampled, while a multiplier of 2.0 without EXACT keeps the source size.
                    if (isSampled || options.i() == c_2.EXACT) {
                        decoder.setTargetSize(
                            /* width = */ srcWidth.times(multiplier).roundToInt(),
                            /* height = */ multiplier.times(info.size.height).roundToInt(),
                        )
                    }
                }

                applyDecoderConfig(decoder)
            }

            val bitmap = ImageDecoder.decodeBitmap(source, decoder)
            I5.g_2(G5.u.d(bitmap, false, 1, null), isSampled)
        }
    }

    class StaticImageDecoderFactory(
        private val parallelismLock: Semaphore,
    ) : I5.i_2.a_2 {

        /** Only decode [Bitmap.Config.ARGB_8888] or [Bitmap.Config.HARDWARE]. */
        private fun isSupportedConfig(options: o_2): Boolean {
            val config = i_2.i(options)
            return config == Bitmap.Config.ARGB_8888 ||
                config == Bitmap.Config.HARDWARE
        }

        override fun a(
            result: K5.o_2,
            options: o_2,
            imageLoader: r_2,
        ): I5.i_2? {
            if (!isSupportedConfig(options)) return null
            // Returns null for a config other than ARGB_8888 or HARDWARE, or when I5.C_2.b returns
            // null. The value from result.c() also becomes the closeable that is closed after
            // decoding.
            val source = I5.C_2.b(result.c(), options, false) ?: return null

            return StaticImageDecoder(source, result.c(), options, parallelismLock)
        }
    }
}
