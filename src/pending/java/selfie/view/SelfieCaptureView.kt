/*
 * Defines what a selfie capture screen exposes: its root and camera preview views, a render call
 * that receives the full display state and click callbacks together, face size bounds, and the
 * overlay, countdown and capture-success effects. A nested factory builds an implementation from a
 * context and its parent container.
 */
package selfie.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import brightness.BrightnessInfo
import com.jalrador.sdk2.camera.camera2.Camera2PreviewView
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import com.jalrador.sdk2.inquiry.selfie.view.SelfieOverlayView
import customization.ViewProfileNavigation
import environment.ViewEnvironment
import navigation.NavigationState

interface SelfieCaptureView {
    val root: View
    val selfieCameraPreview: View
    val previewView: PreviewView
    val camera2Preview: Camera2PreviewView

    fun onViewCreated()

    fun render(
        viewEnvironment: ViewEnvironment,
        titleText: String?,
        autoCaptureText: String?,
        realTimeHintText: String?,
        hintMessage: String?,
        hintDescription: String?,
        captureSuccessText: String?,
        hintAutoCaptureTimeoutText: String?,
        hintVerifyingText: String?,
        isAutoCaptureOn: Boolean,
        isFlashEnabled: Boolean,
        mirrorPreview: Boolean,
        isInitializing: Boolean,
        showCameraCover: Boolean,
        isFinalizing: Boolean,
        isNextCameraButtonVisible: Boolean,
        isNextCameraButtonEnabled: Boolean,
        isToggleFlashButtonVisible: Boolean,
        isToggleFlashButtonEnabled: Boolean,
        isCaptureButtonVisible: Boolean,
        isCaptureButtonEnabled: Boolean,
        isCountingDown: Boolean,
        isCapturing: Boolean,
        navigationState: NavigationState,
        overlayState: SelfieOverlayView.OverlayState,
        poseScore: Float,
        brightnessInfo: BrightnessInfo?,
        styles: StepStyles.SelfieStepStyle?,
        onNextCameraClick: () -> Unit,
        onToggleFlashClick: () -> Unit,
        onBackClick: () -> Unit,
        onCancelClick: () -> Unit,
        onCaptureClick: (() -> Unit)?,
    )

    /**
     * The returned range bounds the accepted face ratio; strictSelfie selects the narrower range
     * in BasicSelfieCaptureView.
     */
    fun getFaceBounds(strictSelfie: Boolean): FaceRatioRange
    fun showOverlay()
    fun showCountdown(countdownNumber: Int)
    /**
     * onComplete runs only after the capture animation ends, and the next hints are shown at that
     * point rather than immediately.
     */
    fun playCaptureSuccess(nextHintMessage: String?, nextHintDescription: String?, onComplete: () -> Unit)
    fun hideOverlay()

    /**
     * As a fun interface, the factory can be supplied as a lambda, and it also carries
     * ViewProfileNavigation.
     */
    fun interface SelfieCaptureViewFactory : ViewProfileNavigation {

        fun create(context: Context, container: ViewGroup): SelfieCaptureView
    }
}
