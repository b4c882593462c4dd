/*
 * Blurs bitmaps on the CPU with the RenderScript blur intrinsic, and also offers an API 31+
 * RenderEffect built from the same levels 0 to 3. The bitmap path shrinks the image by a scale
 * factor, blurs it at a fixed radius, then scales it back, so a smaller scale makes the same
 * radius cover more of the original. One RenderScript context lives per instance and must be freed
 * with release(). Per-call allocations are destroyed in a finally block.
 */
package app.ui.effects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import androidx.annotation.RequiresApi

import kotlin.math.roundToInt

import logging.Logger

class RenderScriptBlur(context: Context) {
    private val renderScript: RenderScript = RenderScript.create(context)

    /**
     * Level 0 and unknown levels return the input bitmap itself, not a copy.
     */
    fun blur(bitmap: Bitmap, blurLevel: Int): Bitmap {
        return when (blurLevel) {
            0 -> bitmap // No blur
            1 -> blurBitmap(bitmap, 18f, 0.3f) // Light blur
            2 -> blurBitmap(bitmap, 22f, 0.2f) // Medium blur
            // Trace: a 1000x800 bitmap at scale 0.08 becomes 80x64, is blurred at radius 25 (the
            // intrinsic's upper limit), then scaled by 12.5 back to 1000x800.
            3 -> blurBitmap(bitmap, 25f, 0.08f) // Heavy blur
            else -> {
                Logger.log("Unknown blur level = $blurLevel")
                bitmap
            }
        }
    }

    companion object {
        @RequiresApi(Build.VERSION_CODES.S)
        fun createBlurEffect(blurLevel: Int): RenderEffect? {
            return when (blurLevel) {
                0 -> null // No blur
                1 -> RenderEffect.createBlurEffect(18f, 18f, Shader.TileMode.MIRROR) // Light blur
                2 -> RenderEffect.createBlurEffect(54f,54f, Shader.TileMode.MIRROR) // Medium blur
                3 -> RenderEffect.createBlurEffect(90f, 90f, Shader.TileMode.MIRROR) // Heavy blur
                else -> {
                    Logger.log("Unknown blur level = $blurLevel")
                    null
                }
            }
        }
    }

    /**
     * tmpIn is created before the try, so a failure creating it leaves nothing to destroy.
     */
    private fun blurBitmap(bitmap: Bitmap, radius: Float, scale: Float): Bitmap {
        val scaledBitmap = scaleBitmap(bitmap, scale)
        val outputBitmap: Bitmap = Bitmap.createBitmap(
            scaledBitmap.width,
            scaledBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val tmpIn: Allocation = Allocation.createFromBitmap(
            renderScript,
            scaledBitmap,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT
        )
        var tmpOut: Allocation? = null
        var blurScript: ScriptIntrinsicBlur? = null
        try {
            tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap)
            // U8_4 matches the four bytes per pixel of the ARGB_8888 output.
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            blurScript.setRadius(radius)
            blurScript.setInput(tmpIn)
            blurScript.forEach(tmpOut)
            tmpOut.copyTo(outputBitmap)
            // Rounding means sizes may not round-trip exactly, e.g. width 101 at scale 0.2 becomes
            // 20, which scales back to 100.
            return scaleBitmap(outputBitmap, 1 / scale)
        } finally {
            tmpIn.destroy()
            tmpOut?.destroy()
            blurScript?.destroy()
        }
    }

    private fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        return Bitmap.createScaledBitmap(
            bitmap,
            (scale * bitmap.width).roundToInt(),
            (scale * bitmap.height).roundToInt(),
            true
        )
    }

    /**
     * Destroys the context that every blur call shares; call it once the instance is no longer
     * needed.
     */
    fun release() {
        renderScript.destroy()
    }
}
