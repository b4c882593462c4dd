/*
 * Builds the camera controller for a capture host by choosing a camera path from the host's
 * capture mode. Either way, frames go to the supplied government ID feed, and errors go to the
 * host's error handler.
 */
package government.id.capture

import android.content.Context
import androidx.camera.view.PreviewView
import app.camera.CameraController
import camera.CameraNotFound
import camera.CameraPreview
import camera.CameraPreview.Facing
import camera.CameraReadyListener
import camera.GovernmentIdFeed
import camera.UnavailableCameraController
import camera2.Camera2Feed
import camera2.Camera2Finder
import camera2.LensFacing
import capture.CaptureHost
import capturemode.CaptureMode
import com.jalrador.sdk2.camera.camera2.Camera2PreviewView

// Upload and Stream capture through Camera2; all other modes go through CameraX.
internal fun CaptureHost.createCaptureFeed(
  context: Context,
  cameraPreview: CameraPreview,
  camera2Preview: Camera2PreviewView,
  cameraXPreview: PreviewView,
  governmentIdFeed: GovernmentIdFeed,
): CameraController {
  return if (captureMode() != CaptureMode.Upload && captureMode() != CaptureMode.Stream) {
    // The preview starts only inside the ready callback, so the back camera is bound to the
    // CameraX view after the feed reports the camera is usable.
    feedFactory().createFeed(cameraPreview, cameraXPreview, object : CameraReadyListener {
      override fun onCameraReady() {
        cameraPreview.start(
          cameraX = cameraXPreview,
          backCamera = Facing.BACK,
          imageAnalyzer = governmentIdFeed,
          flipOrientation = true,
          onError = errorHandler(),
        )
      }
    })
  } else {
    val applicationContext = context.applicationContext
    val camera = Camera2Finder.findCamera(
      context = applicationContext,
      facing = LensFacing.BACK,
    )
    // With no back camera, the error is reported and a placeholder controller on the Camera2 view
    // is still returned, so callers always receive a controller.
    if (camera == null) {
      errorHandler().invoke(CameraNotFound())
      UnavailableCameraController(camera2Preview)
    } else {
      // The session is sized from the host's capture width and height and is given the current
      // mode.
      val session = camera2Factory().createSession(
        camera = camera,
        preview = camera2Preview,
        governmentIdFeed = governmentIdFeed,
        captureMode = captureMode(),
        width = captureWidth(),
        height = captureHeight(),
      )
      Camera2Feed(session)
    }
  }
}
