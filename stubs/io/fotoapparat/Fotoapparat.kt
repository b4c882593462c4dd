// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat), which no registry here serves. The camera is a device,
// so this stand-in carries one: a back lens (flash off/on/auto/torch, fixed/auto/continuous focus) and a front
// lens (no flash, fixed focus), each with a few preview/picture sizes, fps ranges and ISO values. The selectors
// of the configuration pick from what the open lens offers, as in Fotoapparat; a lens or parameter that no
// selector finds is reported to the error callback. takePicture() makes a real JPEG: a solid image in the lens's
// colour at the chosen picture resolution. Work runs on one camera thread; results arrive on the main thread.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.parameter.camera.CameraParameters
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraView
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors

class Fotoapparat(
    context: Context,
    private val view: CameraView,
    private var lensPosition: LensPositionSelector,
    scaleType: ScaleType = ScaleType.CenterCrop,
    private var cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    private val cameraErrorCallback: (CameraException) -> Unit = {},
    private val logger: Logger = Logger {},
) {
    private class Lens(
        val position: LensPosition,
        val color: Int,
        val flashModes: List<Flash>,
        val focusModes: List<FocusMode>,
        val fpsRanges: List<FpsRange>,
        val resolutions: List<Resolution>,
        val isoValues: List<Int>,
    )

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "fotoapparat").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())
    private val lock = Any()
    private var openLens: Lens? = null
    private var parameters: CameraParameters? = null
    private var zoom = 0f

    fun start() {
        synchronized(lock) {
            if (openLens != null) return
            open()
        }
    }

    fun stop() {
        synchronized(lock) {
            openLens ?: return
            openLens = null
            parameters = null
        }
        logger.log("camera closed")
        view.showPreview(null)
    }

    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        synchronized(lock) {
            this.lensPosition = lensPosition
            this.cameraConfiguration = cameraConfiguration
            val wasOpen = openLens != null
            openLens = null
            parameters = null
            if (wasOpen) open()
        }
    }

    fun updateConfiguration(update: UpdateConfiguration) {
        synchronized(lock) {
            // Only the update's flash mode is taken; Fotoapparat also applies the focus, fps,
            // resolution and ISO selectors that an update sets.
            update.flashMode?.let { cameraConfiguration = cameraConfiguration.copy(flashMode = it) }
            val lens = openLens ?: return
            select(lens)?.let { parameters = it }
        }
    }

    /** Zoom from 0 (none) to 1 (the lens's maximum). */
    fun setZoom(zoomLevel: Float) {
        if (zoomLevel !in 0f..1f) throw IllegalArgumentException("Zoom level $zoomLevel is outside 0..1")
        // The level is only stored, and only while a lens is open; it changes neither the preview
        // nor the picture, where Fotoapparat zooms the camera.
        synchronized(lock) { if (openLens != null) zoom = zoomLevel }
    }

    val currentParameters: PendingResult<CameraParameters>
        get() = PendingResult.of(executor) {
            synchronized(lock) { parameters } ?: throw CameraException("Camera is not open")
        }

    fun takePicture(): PhotoResult = PhotoResult.of(executor) {
        val (lens, params) = synchronized(lock) { openLens to parameters }
        if (lens == null || params == null) throw CameraException("Camera is not open")
        val size = params.pictureResolution
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(lens.color)
        ByteArrayOutputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            bitmap.recycle()
            logger.log("picture taken: ${size.width}x${size.height}")
            out.toByteArray()
        }
    }

    private fun open() {
        val lens = LENSES.map { it.position }.lensPosition()?.let { chosen -> LENSES.first { it.position == chosen } }
        if (lens == null) {
            fail("No camera matches the lens selector")
            return
        }
        val selected = select(lens) ?: return
        openLens = lens
        parameters = selected
        zoom = 0f
        logger.log("camera opened: ${lens.position}")
        view.showPreview(lens.color)
    }

    private fun select(lens: Lens): CameraParameters? {
        val c = cameraConfiguration
        val flash = c.flashMode(lens.flashModes) ?: return fail("No flash mode of ${lens.position} fits")
        val focus = c.focusMode(lens.focusModes) ?: return fail("No focus mode of ${lens.position} fits")
        val fps = c.previewFpsRange(lens.fpsRanges) ?: return fail("No fps range of ${lens.position} fits")
        val picture = c.pictureResolution(lens.resolutions) ?: return fail("No picture size of ${lens.position} fits")
        val preview = c.previewResolution(lens.resolutions) ?: return fail("No preview size of ${lens.position} fits")
        val iso = c.sensorSensitivity?.invoke(lens.isoValues)
        return CameraParameters(flash, focus, fps, iso, picture, preview)
    }

    private fun fail(message: String): Nothing? {
        logger.log(message)
        val error = CameraException(message)
        main.post { cameraErrorCallback(error) }
        return null
    }

    private companion object {
        val LENSES = listOf(
            Lens(LensPosition.Back, Color.rgb(0x2E, 0x7D, 0x6E),
                listOf(Flash.Off, Flash.On, Flash.Auto, Flash.Torch),
                listOf(FocusMode.Fixed, FocusMode.Auto, FocusMode.ContinuousFocusPicture),
                listOf(FpsRange(15000, 30000), FpsRange(30000, 30000)),
                listOf(Resolution(320, 240), Resolution(640, 480)), listOf(100, 400, 800)),
            Lens(LensPosition.Front, Color.rgb(0xC8, 0x6B, 0x2C),
                listOf(Flash.Off), listOf(FocusMode.Fixed),
                listOf(FpsRange(15000, 30000)),
                listOf(Resolution(320, 240), Resolution(480, 360)), listOf(100, 400)),
        )
    }
}
