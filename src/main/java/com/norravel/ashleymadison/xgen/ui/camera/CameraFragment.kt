/*
 * Shows a Fotoapparat camera preview and lets the user take a photo, cycle the flash mode, switch
 * lens and zoom. Results go to the host activity through CameraListener, so the host must
 * implement it. onViewCreated builds the camera, wires the five controls through
 * ClickTracer-wrapped handlers and loads the newest saved image as a thumbnail. onResume and
 * onPause start and stop the camera and set isResumed, which gates zoom. A capture disables the
 * controls until Fotoapparat's asynchronous save reports back, and a lens switch disables the lens
 * control until the new camera reports its parameters.
 */
package com.norravel.ashleymadison.xgen.ui.camera

import tracing.ClickTracer
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import app.analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import app.binding.CameraScreenBinding
import app.util2.ImageFileHelper
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.selector.autoFlash
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.front
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.highestSensorSensitivity
import io.fotoapparat.selector.off
import io.fotoapparat.selector.on
import io.fotoapparat.parameter.camera.CameraParameters
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.ScaleType
import org.koin.android.ext.android.inject
import androidx.fragment.app.Fragment
import logging.Logger
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers

class CameraFragment : Fragment() {

    companion object

    private lateinit var binding: CameraScreenBinding
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * CameraListener fails there with a ClassCastException.
     */
    private lateinit var fragmentListener: CameraListener
    /**
     * Created in onViewCreated. onResume, onPause and every handler rely on that having run, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fotoapparat: Fotoapparat
    // True while the camera is started; zoom changes are only applied then.
    private var isResumed = false
    /**
     * Resolved lazily by Koin on first access, which happens only when a latest image exists in
     * onViewCreated.
     */
    private val profileRepository by inject<ProfileRepository>()
    private val analytics by inject<AnalyticsManager>()

    //config
    private val cameraConfig = CameraConfiguration(
      flashMode = firstAvailable(
          autoFlash(),
          on(),
          off()
      ),
      focusMode = firstAvailable(
          continuousFocusPicture(),
          autoFocus(),
          fixed()
      ),
      previewFpsRange = highestFps(),
      pictureResolution = highestResolution(),
      sensorSensitivity = highestSensorSensitivity(),
      previewResolution = highestResolution()
    )

    /**
     * Each constant pairs a Fotoapparat flash selector, which picks a Flash from the camera's
     * supported set, with the icon shown on the flash control.
     */
    enum class FlashMode(val selector: (Iterable<Flash>) -> Flash?, val iconRes: Int) {
        AUTO(autoFlash(), R.drawable.ic_camera_flash_auto_new),
        OFF(off(), R.drawable.ic_camera_flash_off_new),
        ON(on(), R.drawable.ic_camera_flash_on_new)
    }

    private var flashMode = FlashMode.AUTO
    /**
     * True makes the first start use the front lens and hides the flash control.
     */
    private var frontCamera = true

    interface CameraListener {
        fun onCancel()
        /**
         * cameraFacing is 1 for the front lens and 2 for the back lens, and path is the absolute
         * path of the saved file.
         */
        fun onPhotoSaved(cameraFacing:Int, path:String)
    }

    /**
     * Each click entry point brackets its handler with ClickTracer, and the finally block stops
     * tracing even when the handler throws.
     */
    private fun onCloseClick(view:View){
        ClickTracer.start(view)
        try {
            handleClose(view)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun onFlashClick(view:View){
        ClickTracer.start(view)
        try {
            handleFlash(view)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun onBackClick(view:View){
        ClickTracer.start(view)
        try {
            handleBack(view)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun onCaptureClick(view:View){
        ClickTracer.start(view)
        try {
            handleCapture(view)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun onSwitchClick(view:View){
        ClickTracer.start(view)
        try {
            handleSwitch(view)
        } finally {
            ClickTracer.stop()
        }
    }

    /* Interactions */
    private fun closeCamera() {
        // The camera is stopped before the whole activity is finished, and the listener is not
        // told.
        fotoapparat.stop()
        activity?.finish()
    }


    private fun onCameraError(error: CameraException) {
        // The error is shown only as its toString text, together with a fixed analytics event
        // name.
        context?.let{ Toast.makeText(it, error.toString(), Toast.LENGTH_LONG).show() }
        analytics.trackEvent("CAMERA_ERROR")
    }
    

    private fun handleClose(view: View) {
        closeCamera()
    }

    private fun handleFlash(view: View) {
        cycleFlashMode()
    }

    private fun handleBack(view: View) {
        // Unlike handleClose, this leaves dismissal to the host through onCancel.
        fragmentListener.onCancel()
    }

    private fun handleCapture(view: View) {
        takePhoto()
    }

    private fun handleSwitch(view: View) {
        //Swap between front and back camera
        switchCamera()
    }

    private fun switchCamera() {
        // The lens control stays disabled until updateFlashMode re-enables it, so a second switch
        // cannot start before the new camera reports its parameters.
        binding.overlayImage.isEnabled = false
        frontCamera = !frontCamera
        val lensPosition = if (frontCamera) front() else back()
        // switchTo reapplies cameraConfig, whose flash choice prefers auto. The cycled mode is
        // therefore lost, and the next line re-reads what the camera actually uses.
        fotoapparat.switchTo(lensPosition, cameraConfig)
        fotoapparat.currentParameters.whenAvailable { updateFlashMode(it) }
        // Reset the zoom to 0 every time the user switches the camera.
        binding.zoomSeekBar.progress = 0
        // The bar and the camera are both reset, so they agree on zero zoom for the new lens.
        fotoapparat.setZoom(0f)
    }

    //The shutter button is hidden while the front camera is in use
    private fun updateFlashMode(parameters: CameraParameters?) {
        // When the parameters are null, nothing changes and the lens control stays disabled.
        if(parameters!=null) {
            val flashMode = parameters.flashMode.toString()
            // Matching is done by text. Only Auto and Off have their own entries, and any other
            // Flash value, such as Torch, shows as ON.
            this.flashMode = when (flashMode) {
                Flash.Auto.toString() -> FlashMode.AUTO
                Flash.Off.toString() -> FlashMode.OFF
                else -> FlashMode.ON
            }
            binding.shutterButton.setImageResource(this.flashMode.iconRes)
            binding.shutterButton.visibility = if (frontCamera) View.INVISIBLE else View.VISIBLE
            binding.overlayImage.isEnabled = true
        }
    }
    
    /**
     * This covers all five wired controls, including close and cancel, so nothing can be tapped
     * during a capture.
     */
    private fun setControlsEnabled(enabled: Boolean){
        binding.switchButton.isEnabled = enabled
        binding.shutterButton.isEnabled = enabled
        binding.previewImage.isEnabled = enabled
        binding.thumbnailView.isEnabled = enabled
        binding.overlayImage.isEnabled = enabled
    }

    private fun takePhoto() {
        setControlsEnabled(false)
        
        try {
            val cameraFacing = if(frontCamera) 1 else 2
            //create the target capture file
            val file = ImageFileHelper.createImageFile(requireContext())
            //take the photo
            val photoResult = fotoapparat.takePicture()
            photoResult.saveToFile(file)
                  .whenAvailable { result ->
                      if (result != null) {
                          fragmentListener?.run {
                              onPhotoSaved(cameraFacing, file.absolutePath)
                          }
                      } else {
                          context?.let { Toast.makeText(it, "Take photo error", Toast.LENGTH_SHORT).show() }
                      }
        
                      //Enable button
                      setControlsEnabled(true)
                  }
        } catch (e:Exception) {
            Logger.d(e, "takePhoto error")
            Toast.makeText(context, "Take photo error", Toast.LENGTH_SHORT).show()
            setControlsEnabled(true)
        }
    }

    /* Util */
    private fun cycleFlashMode() {
        // The order cycles AUTO, then OFF, then ON, then back to AUTO.
        flashMode = when (flashMode) {
            FlashMode.AUTO -> FlashMode.OFF
            FlashMode.OFF -> FlashMode.ON
            FlashMode.ON -> FlashMode.AUTO
        }

        binding.shutterButton.setImageResource(flashMode.iconRes)
        // Only the flash selector is updated, and the rest of the running configuration is kept.
        fotoapparat.updateConfiguration(UpdateConfiguration(flashMode = flashMode.selector))
    }

    /* Lifecycle callbacks */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        fragmentListener = context as CameraListener
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = CameraScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        fotoapparat.start()
        // This is set after start, so zoom changes reach the camera only once it is running.
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        fotoapparat.stop()
        // Cleared here so that seek bar changes made while paused do not reach the camera.
        isResumed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shutterButton.visibility = if (frontCamera) View.INVISIBLE else View.VISIBLE

        binding.zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is scaled into the 0 to 1 zoom range, so with a max of 100, a progress
                // of 25 gives 0.25f.
                if (isResumed) fotoapparat.setZoom(progress.toFloat() / seekBar.max)        
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        
        // The wiring is switchButton to close the activity, shutterButton to cycle flash,
        // thumbnailView to cancel through the listener, previewImage to capture, and overlayImage
        // to switch lens.
        binding.switchButton.setOnClickListener { onCloseClick(it) }
        binding.shutterButton.setOnClickListener { onFlashClick(it) }
        binding.thumbnailView.setOnClickListener { onBackClick(it) }
        binding.previewImage.setOnClickListener { onCaptureClick(it) }
        binding.overlayImage.setOnClickListener { onSwitchClick(it) }

        setControlsEnabled(true)

        //create fotoapparat
        fotoapparat = Fotoapparat(
              context = requireContext(),
              view = binding.cameraView,
              lensPosition = if (frontCamera) front() else back(),
              scaleType = ScaleType.CenterCrop,
              cameraConfiguration = cameraConfig,
              cameraErrorCallback = ::onCameraError,
              logger = loggers(logcat())
        )

        //Load latest photo into the thumbnail
        val latestPhotoUri = ImageFileHelper.getLatestImageUri(requireContext())
        // The thumbnail is loaded only when a saved image exists; otherwise the view keeps its
        // layout content.
        latestPhotoUri?.let { uri ->
            val profile = profileRepository.getProfile()
            val placeholderRes = profile?.placeholderAvatarResId
                  ?: R.drawable.app_ic_person_no_photo_circle
            // OFFLINE keeps Picasso from using the network. The placeholder is the profile's
            // avatar resource, or the default person icon when there is no profile or no value.
            Picasso.get()
                  .load(uri)
                  .fit()
                  .centerCrop()
                  .networkPolicy(NetworkPolicy.OFFLINE)
                  .placeholder(placeholderRes)
                  .into(binding.thumbnailView)
        }

    }

    // Reset the zoom seek bar
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after restoration, so it overrides any saved progress. isResumed is false
        // here, which means the listener does not touch the camera.
        binding.zoomSeekBar.progress = 0
    }
    
    
}
