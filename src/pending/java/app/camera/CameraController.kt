/*
 * Contract for a camera session that exposes a preview view, an event stream, torch and analyzer
 * switches, and suspend capture calls that return Result values.
 */
package app.camera

import android.view.View
import java.io.File

interface CameraController {
    val previewView: View
    val config: CameraConfig?
    val isRunning: Boolean

    val events: nj.S_2<CameraEvent>

    fun setAnalyzerEnabled(enableAnalyzer: Boolean)

    fun pause()

    fun close()

    suspend fun hasFlash(): Result<Boolean>

    fun setTorchEnabled(enable: Boolean)

    suspend fun captureImage(): Result<File>

    suspend fun recordVideo(): Result<File>
}
