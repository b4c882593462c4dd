/*
 * Implements the selfie capture screen over a view binding: render pushes the whole screen state
 * on every call, and private helpers turn visibility changes into fades. Boolean flags record
 * which fade is running, so a render that repeats the same state does not restart an animation. A
 * request in the opposite direction cancels the running fade first. Real-time hints pass through a
 * debounced flow that is collected once onViewCreated runs. playCaptureSuccess sets
 * captureComplete, which stops render from changing the overlay intensity and the hints until the
 * cover animation ends.
 */
package selfie.view

import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import brightness.BrightnessInfo
import com.jalrador.sdk2.camera.camera2.Camera2PreviewView
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import com.jalrador.sdk2.inquiry.selfie.view.SelfieOverlayView
import environment.ViewEnvironment
import insets.applyWindowInsets
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import navigation.NavigationState
import navigation.bindNavigationBack
import selfie.R
import selfie.databinding.SelfieCaptureBinding
import ui.dpToPx
import ui.toLifecycleOwner

class BasicSelfieCaptureView(
    context: Context,
    container: ViewGroup?,
) : SelfieCaptureView {
    private val binding: SelfieCaptureBinding
    /**
     * Holds the latest real-time hint, which is collected with a 300 ms debounce, so a hint
     * reaches the screen only after it stays unchanged that long. StateFlow skips equal values, so
     * rendering the same hint every frame does not restart the wait.
     */
    private val realTimeHintFlow = MutableStateFlow<String?>(null)

    /**
     * This is the lifecycle scope of the owner found from the inflated root's context, so
     * coroutines launched here stop when that lifecycle is destroyed.
     */
    private val scope: LifecycleCoroutineScope
    /**
     * Last flash state applied to the toggle icon. It starts false, so a first render with flash
     * off leaves the layout's own icon in place.
     */
    private var flashEnabled = false
    /**
     * True from playCaptureSuccess until the cover animation ends. While it is set, render leaves
     * the overlay intensity alone and showHints does nothing.
     */
    private var captureComplete = false

    // CAMERA CAPTURE ANIMATION STATE
    private var overlayFading = false
    /**
     * Each showing/hiding pair marks a fade in progress for one view. withEndAction clears a flag
     * only when its fade finishes, because a cancelled ViewPropertyAnimator skips its end action.
     * For that reason, starting one direction clears the other flag by hand.
     */
    private var titleShowing = false
    private var titleHiding = false
    private var hintDescriptionShowing = false
    private var hintDescriptionHiding = false

    /**
     * CONFIRM exists only from API 30 (R), so older devices fall back to the keyboard tap effect.
     */
    private val hapticFeedbackType: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            HapticFeedbackConstants.CONFIRM
        } else {
            HapticFeedbackConstants.KEYBOARD_TAP
        }
    private var finalizingCoverShowing = false
    private var finalizingCoverHiding = false

    init {
        binding = SelfieCaptureBinding.inflate(LayoutInflater.from(context), container, false)
        scope = binding.root.context.toLifecycleOwner().lifecycleScope
    }

    override val root: View
        get() = binding.root
    override val selfieCameraPreview: PreviewView
        get() = binding.previewviewSelfieCamera
    override val previewView: PreviewView
        get() = binding.previewviewSelfieCamera
    override val camera2Preview: Camera2PreviewView
        get() = binding.camera2Preview

    override fun onViewCreated() {
        binding.root.applyWindowInsets()
        // Each call launches another collector on the same flow.
        scope.launch {
            realTimeHintFlow.debounce(300L).collect { hint ->
                setTextOrHide(binding.realTimeHint, hint)
            }
        }
    }

    override fun showOverlay() {
        binding.overlayContainer.setVisibility(View.VISIBLE)
    }

    override fun showCountdown(countdownNumber: Int) {
        // The tag keeps the last number shown, so the animation plays only when the number
        // changes: rendering 3 on every frame animates once. The tag starts null, so the first
        // number always plays.
        if (binding.countdown.tag != countdownNumber) {
            binding.countdown.playCountdownAnimation()
            binding.countdown.setText(countdownNumber.toString())
            binding.countdown.tag = countdownNumber
        }
    }

    override fun playCaptureSuccess(nextHintMessage: String?, nextHintDescription: String?, onComplete: () -> Unit) {
        val view = root
        @Suppress("DEPRECATION")
        view.isHapticFeedbackEnabled = true
        view.performHapticFeedback(hapticFeedbackType, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        // Full intensity marks the success. captureComplete, set next, keeps render's poseScore
        // from overwriting it until the cover animation finishes.
        binding.selfieOverlay.setIntensity(1f)
        captureComplete = true

        // onEnd clears captureComplete before calling showHints, since showHints returns early
        // while the flag is set; only then does it report completion.
        binding.cover.playCaptureAnimation(onStart = {
            binding.selfieOverlay.setIntensity(0f)
        }, onEnd = {
            captureComplete = false
            showHints(nextHintMessage, nextHintDescription)
            onComplete()
        })
        binding.captureSuccess.playCaptureAnimation(onStart = {
        }, onEnd = {
        })
    }

    override fun hideOverlay() {
        binding.overlayContainer.setVisibility(View.GONE)
    }

    override fun render(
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
    ) {
        setTextOrHide(binding.title, titleText)
        // INVISIBLE rather than GONE keeps the disclaimer's space, so the layout does not shift
        // when it disappears.
        setTextOrHide(binding.autoCaptureDisclaimer, autoCaptureText, View.INVISIBLE)
        // The hint is only queued here; the debounced collector started in onViewCreated updates
        // the view.
        realTimeHintFlow.value = realTimeHintText
        showHints(hintMessage, hintDescription)
        if (isAutoCaptureOn) {
            binding.autoCaptureDisclaimer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_auto_capture_on, 0, 0, 0)
            binding.autoCaptureIndicator.setVisibility(View.VISIBLE)
        } else {
            binding.autoCaptureDisclaimer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_auto_capture_off, 0, 0, 0)
            binding.autoCaptureIndicator.setVisibility(View.GONE)
        }

        // The 16 dp gap between the drawable and the text is applied only when there is text, so
        // an empty label leaves no gap.
        if (!captureSuccessText.isNullOrBlank()) {
            binding.captureSuccess.setCompoundDrawablePadding(dpToPx(16.0).toInt())
            binding.captureSuccess.setText(captureSuccessText)
        } else {
            binding.captureSuccess.setCompoundDrawablePadding(0)
            binding.captureSuccess.setText(null)
        }

        if (flashEnabled != isFlashEnabled) {
            flashEnabled = isFlashEnabled
            if (isFlashEnabled) binding.toggleFlashButton.setImageResource(R.drawable.ic_flash_on)
            else binding.toggleFlashButton.setImageResource(R.drawable.ic_flash_off)
        }

        binding.nextCameraButton.setOnClickListener { onNextCameraClick.invoke() }
        binding.toggleFlashButton.setOnClickListener { onToggleFlashClick.invoke() }
        binding.selfieOverlay.setIsPreviewMirrored(mirrorPreview)
        binding.selfieOverlay.setCameraStreamBrightnessInfo(brightnessInfo)
        // During the success animation, the intensity set by playCaptureSuccess takes priority
        // over poseScore.
        if (!captureComplete) {
            binding.selfieOverlay.setIntensity(poseScore)
        }
        binding.selfieOverlay.setState(overlayState)
        if (isInitializing) {
            binding.initializingProgress.setVisibility(View.VISIBLE)
        } else {
            binding.initializingProgress.setVisibility(View.GONE)
        }
        bindNavigationBack(navigationState, onBackClick, onCancelClick, navigationBar = binding.navigationBar, root = binding.root)

        val overlay = binding.cameraCover
        // Showing is immediate: any fade out is cancelled and alpha is restored to 1. Hiding
        // starts a single fade, overlayFading stops later renders from restarting it, and the view
        // becomes GONE only when the fade ends.
        if (showCameraCover) {
            overlay.animate().cancel()
            overlayFading = false
            overlay.visibility = View.VISIBLE
            overlay.alpha = 1f
        } else if (!overlayFading) {
            overlayFading = true
            overlay.animate()
                .alpha(0f)
                .withEndAction {
                    overlayFading = false
                    overlay.setVisibility(View.GONE)
                }
        }
        updateFinalizingCover(isFinalizing)
        if (styles != null) {
            applyStyles(styles)
        }

        if (isNextCameraButtonVisible) binding.nextCameraButton.setVisibility(View.VISIBLE) else binding.nextCameraButton.setVisibility(View.INVISIBLE)
        if (isToggleFlashButtonVisible) binding.toggleFlashButton.setVisibility(View.VISIBLE) else binding.toggleFlashButton.setVisibility(View.INVISIBLE)
        if (isCaptureButtonVisible) binding.captureButton.setVisibility(View.VISIBLE) else binding.captureButton.setVisibility(View.INVISIBLE)
        binding.nextCameraButton.setEnabled(isNextCameraButtonEnabled)
        binding.toggleFlashButton.setEnabled(isToggleFlashButtonEnabled)
        binding.captureButton.setEnabled(isCaptureButtonEnabled)

        // A tap disables the button before calling back, so a double tap fires once until a later
        // render enables it again. This enabled state is set after the isCaptureButtonEnabled one
        // above, so it is the one that stays.
        if (onCaptureClick != null) {
            binding.captureButton.setOnClickListener {
                binding.captureButton.setEnabled(false)
                onCaptureClick()
            }
            binding.captureButton.setEnabled(true)
        } else {
            binding.captureButton.setEnabled(false)
        }
    }

    private fun applyStyles(styles: StepStyles.SelfieStepStyle) {
    }

    /**
     * Sets the text value if valid to the text view and ensures it's visible.
     * If the text is invalid, hides it using [hideVisibility]
     */
    internal fun setTextOrHide(view: TextView, text: String?, hideVisibility: Int = View.GONE) {
        // Blank text counts as missing, and hiding leaves the old text in the view.
        if (!text.isNullOrBlank()) {
            view.setText(text)
            view.setVisibility(View.VISIBLE)
        } else {
            view.setVisibility(hideVisibility)
        }
    }

    /**
     * The text is set before the alpha checks, so a visible hint still updates its wording. For
     * example, if the hint is at alpha 0.4 and fading in, titleShowing is true and the call
     * returns without restarting the fade.
     */
    private fun setHintMessage(latestHintMessage: String?) {
        if (!latestHintMessage.isNullOrBlank()) {
            binding.hintMessage.setText(latestHintMessage)
            if (binding.hintMessage.alpha == 1f) return
            if (titleShowing) return
            titleShowing = true
            titleHiding = false
            binding.hintMessage.animate().cancel()
            binding.hintMessage.animate()
                .alpha(1f)
                .withEndAction {
                    titleShowing = false
                }
        } else {
            if (binding.hintMessage.alpha == 0f) return
            if (titleHiding) return
            titleShowing = false
            titleHiding = true
            binding.hintMessage.animate().cancel()
            binding.hintMessage.animate()
                .alpha(0f)
                .withEndAction {
                    titleHiding = false
                }
        }
    }

    /**
     * Uses the same show and hide logic as setHintMessage, applied to the description view with
     * its own pair of flags.
     */
    private fun setHintDescription(latestHintDescription: String?) {
        if (!latestHintDescription.isNullOrBlank()) {
            binding.hintDescription.setText(latestHintDescription)
            if (binding.hintDescription.alpha == 1f) return
            if (hintDescriptionShowing) return
            hintDescriptionShowing = true
            hintDescriptionHiding = false
            binding.hintDescription.animate().cancel()
            binding.hintDescription.animate()
                .alpha(1f)
                .withEndAction {
                    hintDescriptionShowing = false
                }
        } else {
            if (binding.hintDescription.alpha == 0f) return
            if (hintDescriptionHiding) return
            hintDescriptionShowing = false
            hintDescriptionHiding = true
            binding.hintDescription.animate().cancel()
            binding.hintDescription.animate()
                .alpha(0f)
                .withEndAction {
                    hintDescriptionHiding = false
                }
        }
    }

    // Hint updates are skipped while the capture success animation is playing.
    private fun showHints(hintMessage: String?, hintDescription: String?) {
        if (captureComplete) return
        setHintMessage(hintMessage)
        setHintDescription(hintDescription)
    }

    /**
     * A fade in always restarts from alpha 0, so a cover that is partway through fading out jumps
     * to transparent and fades back up. Hiding returns early if the cover is already GONE or a
     * fade out is running, and sets GONE only when the fade completes.
     */
    private fun updateFinalizingCover(show: Boolean) {
        val cover = binding.finalizingCover
        if (show) {
            if ((cover.visibility == View.VISIBLE && !finalizingCoverHiding) || finalizingCoverShowing) return
            finalizingCoverShowing = true
            finalizingCoverHiding = false
            cover.setVisibility(View.VISIBLE)
            cover.setAlpha(0f)
            cover.animate().cancel()
            cover.animate()
                .alpha(1f)
                .withEndAction {
                    finalizingCoverShowing = false
                }
        } else {
            if (cover.visibility == View.GONE) return
            if (finalizingCoverHiding) return
            finalizingCoverShowing = false
            finalizingCoverHiding = true
            cover.animate().cancel()
            cover.animate()
                .alpha(0f)
                .withEndAction {
                    finalizingCoverHiding = false
                    cover.setVisibility(View.GONE)
                }
        }
    }

    /**
     * Strict mode raises the smallest accepted face ratio from 0.35 to 0.45, while the maximum
     * stays at 0.8 in both modes.
     */
    override fun getFaceBounds(strictSelfie: Boolean): FaceRatioRange {
        return if (strictSelfie) {
            FaceRatioRange(minFaceRatio = .45, maxFaceRatio = .8)
        } else {
            FaceRatioRange(minFaceRatio = .35, maxFaceRatio = .8)
        }
    }
}
