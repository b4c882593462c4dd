/*
 * Lets the user crop a photo, optionally blur it or place a mask image over it, choose private or
 * public, and upload it. The image comes from a file path or a content uri in the arguments, is
 * decoded at display width and shown in a crop view. Mask and blur options are fetched from the
 * photo repository, and the mask buttons are enabled only after the mask bitmaps are preloaded.
 * Upload runs in steps: the cropped JPEG is first sent as private; if a mask or blur is chosen, an
 * edit request with SVG parameters follows; if the toggle is off, the photo type is then changed
 * to public. Each step's callback chooses the next step, and the flow ends in a success dialog, an
 * error dialog or a snackbar, with dialog results forwarded to the host listener.
 */
package com.norravel.ashleymadison.xgen.ui.camera

import app.alertdialog.PhotoUploadSuccessDialogFragment
import app.analytics.AnalyticsManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.photo.MasksBlursModel
import com.norravel.ashleymadison.xgen.data.model.photo.PhotoUploadModel
import com.norravel.ashleymadison.xgen.data.model.photo.URLs
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.canhub.cropper.CropImageView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import app.ui.common.getWindowSize
import app.ui.common.dismissProgressDialog
import app.ui.common.showAlertDialog
import app.alertdialog.AlertDialogInfo
import app.ui.common.isNetworkConnected
import app.ui.common.showInfoSnackbar
import app.ui.common.showProgressDialog
import app.ui.common.showSuccessSnackbar
import app.contract.Toggleable
import app.binding.CropScreenBinding
import app.ui.effects.RenderScriptBlur
import app.util2.ImageFileHelper
import io.reactivex.disposables.CompositeDisposable
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import logging.Logger
import app.auth.ApiException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import options.ListItemOptions
import org.koin.android.ext.android.inject
import app.repository.PhotoRepository
import app.core.RatingPromptManager
import app.signup.country.SignUpCountryResolver
import widget.PhotoSorterView

/**
 * Implements Toggleable so that each isEnabled query shows the discard dialog. The host activity
 * must implement FragmentListener.
 */
class MaeEditPhotoFragment : Fragment(), Toggleable {

    private var _binding: CropScreenBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    private val profileRepository: ProfileRepository by inject()
    private val uploadRepository: PhotoRepository by inject()
    private val analytics: AnalyticsManager by inject()
    private val preferences: RatingPromptManager by inject()
    private val privacySettings: SignUpCountryResolver by inject()
    private lateinit var blurProcessor: RenderScriptBlur
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var photoSorterView: PhotoSorterView
    /**
     * Mask and blur catalogue from the repository. It is null until onMasksLoaded runs, and both
     * request builders dereference it with !!, so they depend on that load having finished.
     */
    private var masksBlursModel: MasksBlursModel? = null
    /**
     * Last bitmap produced by the crop view, set by both crop listeners. The blur seek bar does
     * nothing while it is null, and uploadPhoto compresses it.
     */
    private var croppedBitmap: Bitmap? = null
    /**
     * Preloaded mask bitmaps in catalogue order. setMaskType reads indexes 0 to 2, so the mask
     * buttons stay disabled until this list is filled.
     */
    private var maskBitmaps = listOf<Bitmap>()
    /**
     * Current selection. At upload, any value other than NO_MASK sends a mask edit, which takes
     * precedence over blur.
     */
    private var maskType = MaskType.NO_MASK
    /**
     * Ratio of the preview container width to the 260-unit SVG canvas. It is set in
     * applyMaskPreview and used to convert the mask position back to canvas units.
     */
    private var scaleFactor = 1f
    private lateinit var fragmentListener: FragmentListener
    /**
     * Coroutines run on the main thread, and uncaught exceptions go to ErrorHandler, which logs
     * them. The scope is cancelled in onDestroyView.
     */
    private val coroutineScope = MainScope() + ErrorHandler()

    /**
     * Default crop listener used for previews: it stores the cropped bitmap and shows it in
     * captionImage. startCrop replaces it with onCropComplete, and onUploadPhotoError puts it
     * back.
     */
    private val cropCompleteListener = CropImageView.OnCropImageCompleteListener { view, result ->
        onRotateResult(view, result)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement FragmentListener.
        fragmentListener = context as FragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blurProcessor = RenderScriptBlur(requireContext())
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CropScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the binding, frees the blur processor, disposes pending repository subscriptions
        // and cancels launched coroutines, so none of them keeps working against the released
        // views.
        super.onDestroyView()
        _binding = null
        blurProcessor.release()
        compositeDisposable.dispose()
        coroutineScope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toggleButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
        // A checked toggle means private. It starts checked when the country resolver reports a
        // restricted country.
        binding.toggleButton.isChecked = privacySettings.isRestrictedCountry()
        // The preview listener is installed here so that each tab change refreshes croppedBitmap.
        binding.cropView.setOnCropImageCompleteListener(cropCompleteListener)
        binding.toggleButton.setOnCheckedChangeListener(this::onPrivacyToggled)
        // The rotate button opens the discard dialog rather than rotating.
        binding.rotateButton.setOnClickListener(this::onCancelClick)
        binding.applyButton.setOnClickListener(this::onCropClick)
        binding.tabLayout.addTab(createTabView(R.string.mae_crop_movement, R.drawable.svg_cropper_movement), 0)
        binding.tabLayout.addTab(createTabView(R.string.mae_crop_blur, R.drawable.svg_cropper_blur), 1)
        binding.tabLayout.addTab(createTabView(R.string.mae_crop_mask, R.drawable.svg_cropper_mask), 2)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each tab change drops any mask and blur, then requests a fresh asynchronous
                // crop. The result arrives through cropCompleteListener and updates croppedBitmap
                // and captionImage.
                resetMaskSelection()
                binding.cropView.croppedImageAsync()
                // Positions follow the addTab indexes above: 0 shows only the crop view, 1 hides
                // it for the group and cropContainer, and 2 hides it for the group and the mask
                // buttons.
                when (tab?.position) {
                    0 -> showEditorState()
                    1 -> showLoadingState()
                    2 -> showMaskPickerState()
                }

                if (tab != null) {
                    analytics.trackEvent("Selected ${tab.position}th tab", null)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Mask buttons stay disabled and toolsFrame stays visible until the mask bitmaps finish
        // loading in onMasksLoaded.
        setControlsEnabled(false)
        // The four buttons are addressed elsewhere as toolsLayout children 0 to 3 in MaskType
        // order, by setMaskType and onMasksLoaded.
        binding.firstButton.contentDescription = MaskType.NO_MASK.toString()
        binding.secondButton.contentDescription = MaskType.SIMPLE_LINE.toString()
        binding.thirdButton.contentDescription = MaskType.SIMPLE_MASK.toString()
        binding.fourthButton.contentDescription = MaskType.COLOR_MASK.toString()
        binding.firstButton.setOnClickListener(this::onNoMaskClick)
        binding.secondButton.setOnClickListener(this::onSimpleLineClick)
        binding.thirdButton.setOnClickListener(this::onSimpleMaskClick)
        binding.fourthButton.setOnClickListener(this::onColorMaskClick)

        binding.valueText.text = binding.zoomSeekBar.progress.toString()

        binding.zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Ignored until a crop has produced a bitmap. On Android 12 and later the blur is
                // a render effect over the unchanged bitmap; on earlier versions the processor
                // returns a blurred copy.
                croppedBitmap?.let {
                    binding.valueText.text = progress.toString()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        binding.captionImage.setImageBitmap(it)
                        binding.captionImage.setRenderEffect(RenderScriptBlur.createBlurEffect(progress))
                    } else {
                        binding.captionImage.setImageBitmap(blurProcessor.blur(it, progress))
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    analytics.trackEvent("Touches on blurSeekBar", "Blur: ${seekBar.progress}")
                }
            }
        })

        parentFragmentManager.setFragmentResultListener(
            "RK_ALERT_DIALOG_FRAGMENT",
            this
        ) { _, bundle ->
            val requestCode = bundle.getInt("ARG_REQUEST_CODE")
            val whichButton = bundle.getInt("ARG_WHICH_BUTTON")

            // The discard dialog leaves only on the negative (discard) button, while the upload error
            // dialog leaves on any button.
            if (requestCode == REQUEST_CODE_DISCARD_CONFIRMATION && whichButton == DialogInterface.BUTTON_NEGATIVE) {
                fragmentListener.onDiscardConfirmed()
            } else if (requestCode == REQUEST_CODE_UPLOAD_ERROR) {
                fragmentListener.onDiscardConfirmed()
            }
        }

        parentFragmentManager.setFragmentResultListener(
            "RK_PHOTO_UPLOAD_SUCCESS_DIALOG_FRAGMENT",
            this
        ) { _, bundle ->
            val resultCode = bundle.getInt("ARG_RESULT_CODE")
            // Only the positive button forwards the result. The privacy flag is read under the
            // same key that showUploadSuccessDialog puts in the dialog arguments.
            val isPrivate = bundle.getBoolean("ARG_PHOTO_TYPE", false)

            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                fragmentListener.onUploadSucceeded(isPrivate)
            }
        }

        // A file path takes precedence over a uri, and with neither the fragment fails at once.
        // The image source falls back to -1, which loadBitmapFromFile treats like any value other
        // than 2.
        val imageSource = arguments?.getInt(ARG_IMAGE_SOURCE) ?: -1
        val imageFilePath = arguments?.getString(ARG_IMAGE_FILE_PATH)
        val imageUri = arguments?.getString(ARG_IMAGE_URI)

        if (imageFilePath != null) {
            loadBitmapFromFile(imageFilePath, imageSource)
        } else if (imageUri != null) {
            loadBitmapFromUri(Uri.parse(imageUri))
        } else {
            throw IllegalStateException("Either image file path or uri needs to be passed to this fragment")
        }

        // Masks load while the image loads; their success path enables the mask buttons.
        loadMasks()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restored views start with no blur, so a saved seek bar position cannot select a blur for
        // upload.
        binding.zoomSeekBar.progress = 0
    }

    @SuppressLint("InflateParams")
    private fun createTabView(@StringRes titleResId: Int, @DrawableRes iconResId: Int): TabLayout.Tab {
        // Inflated without a parent because the tab takes it as its custom view, which is what the
        // InflateParams suppression covers.
        val tabLayout = LayoutInflater.from(context).inflate(R.layout.tab_layout, null)
        val tabTextView = tabLayout.findViewById<TextView>(R.id.label)
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
        tabTextView.setText(titleResId)
        tabTextView.contentDescription = getText(titleResId)
        return binding.tabLayout.newTab().setCustomView(tabLayout)
    }

    interface FragmentListener {
        fun onDiscardConfirmed()
        fun onUploadSucceeded(isPrivate: Boolean)
    }

    /**
     * The ordinal is also the toolsLayout child index. Ordinal minus one indexes both the mask
     * catalogue and maskBitmaps, so SIMPLE_LINE uses index 0 and COLOR_MASK uses index 2.
     */
    enum class MaskType {
        NO_MASK,
        SIMPLE_LINE,
        SIMPLE_MASK,
        COLOR_MASK
    }

    private class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Logs any exception left uncaught in this fragment's coroutines.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.logException(exception)
        }
    }

    /**
     * First upload step. Order of choice: a selected mask sends mask parameters; otherwise a seek
     * bar above 0 sends blur parameters; otherwise an unchecked toggle switches the photo to
     * public; otherwise the flow ends as success. Example: NO_MASK, blur 3 and toggle off send a
     * blur edit, then a public conversion via onPhotoUploadedWithoutMask.
     */
    private fun onPhotoUploaded(photoUploadModel: PhotoUploadModel) {
        val photoId = photoUploadModel.id.toString()
        if (maskType != MaskType.NO_MASK) {
            uploadEditedPhoto(buildMaskRequestParams(photoUploadModel))
        } else if (binding.zoomSeekBar.progress > 0) {
            uploadEditedPhoto(buildBlurRequestParams(photoUploadModel))
        } else if (!binding.toggleButton.isChecked) {
            uploadPublicPhoto(photoId)
        } else {
            onUploadSuccess(photoUploadModel.isPrivate)
        }
    }

    /**
     * Enabling hides toolsFrame and disabling shows it, so the frame is visible exactly while the
     * buttons are unusable.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.firstButton.isEnabled = enabled
        binding.secondButton.isEnabled = enabled
        binding.thirdButton.isEnabled = enabled
        binding.fourthButton.isEnabled = enabled
        binding.toolsFrame.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /**
     * Second step for mask or blur edits. Its success goes to onPhotoUploadedWithoutMask so the
     * edit is not sent again.
     */
    private fun uploadEditedPhoto(params: HashMap<String, Any>) {
        compositeDisposable.add(uploadRepository.uploadPhotoForm(params,
            this::onPhotoUploadedWithoutMask,
            this::onUploadPhotoError))
    }

    /**
     * Final choice after an edit: public conversion if the toggle is off, otherwise success with
     * the server's privacy flag.
     */
    private fun onPhotoUploadedWithoutMask(photoUploadModel: PhotoUploadModel) {
        val photoId = photoUploadModel.id.toString()
        if (!binding.toggleButton.isChecked) {
            uploadPublicPhoto(photoId)
        } else {
            onUploadSuccess(photoUploadModel.isPrivate)
        }
    }

    /**
     * rotation receives the image source argument: 2 gives a 90 degree turn, and any other value
     * gives -90. Decoding asks for display width in both dimensions before the turn.
     */
    private fun loadBitmapFromFile(path: String, rotation: Int) {
        val dimensions = requireActivity().getWindowSize()
        val displayWidth = dimensions.first
        val origBitmap = ImageFileHelper.decodeBitmapFromPath(path, displayWidth, displayWidth)
        if (origBitmap != null) {
            val degrees = if (rotation == 2) 90f else -90f

            val matrix = Matrix()
            matrix.postRotate(degrees)

            val bitmap =
                Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.width, origBitmap.height, matrix, true)
            showEditedBitmap(bitmap)
        } else {
            showLoadError()
        }
    }

    /**
     * Runs on the IO dispatcher. A missing file or an absent descriptor yields null, which the
     * caller turns into a load error. requireActivity throws if the fragment is detached by then.
     */
    private suspend fun decodeBitmapFromUri(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        val hostActivity = requireActivity()
        try {
            val dimensions = hostActivity.getWindowSize()
            val displayWidth = dimensions.first
            val fd = hostActivity.contentResolver.openFileDescriptor(uri, "r")
            val bitmap = if (fd != null && fd.fileDescriptor != null) {
                ImageFileHelper.decodeBitmapFromFileDescriptor(
                    fd.fileDescriptor,
                    displayWidth,
                    displayWidth
                )
            } else {
                null
            }
            // Closed only after decoding, because the decoder reads through this descriptor.
            fd?.close()
            bitmap
        } catch (ex: FileNotFoundException) {
            Logger.logError(ex, "Unable to find the image from uri")
            null
        }
    }

    private fun loadBitmapFromUri(uri: Uri) {
        // Launched on the main scope so that showEditedBitmap runs on the main thread after the IO
        // decode.
        coroutineScope.launch {
            val originBitmap = decodeBitmapFromUri(uri)

            if (originBitmap != null) {
                showEditedBitmap(originBitmap)
            } else {
                showLoadError()
            }
        }
    }

    /**
     * Seek bar step n maps to blurs[n - 1], so progress 1 uses blurs[0]. It is called only with
     * progress above 0. The SVG embeds the blur id and the original photo URL, and all mask
     * geometry fields are sent as zero.
     */
    private fun buildBlurRequestParams(photoUploadModel: PhotoUploadModel): HashMap<String, Any> {
        val blurSvg =
            "<svg blur_id='%s' style=\"overflow: hidden; position: relative;\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"260\" version=\"1.1\" height=\"260\"><image transform=\"matrix(1,0,0,1,0,0)\" preserveAspectRatio=\"none\" x=\"0\" y=\"0\" width=\"260\" height=\"260\" xlink:href=\"%s\" blur=\"6\"></image></svg>"

        val blurModel = masksBlursModel!!.blurs[binding.zoomSeekBar.progress - 1]
        val urls: URLs? = photoUploadModel.urls
        val photoSvg = blurSvg.format(blurModel.id, urls?.original)

        return HashMap<String, Any>()
            .apply {
                // Lower-cased with Locale.US so the value does not depend on the device locale.
                put("type", "PRIVATE".lowercase(Locale.US))
                put("photoSize", "original")
                put("photoId", photoUploadModel.id.toString())
                put("maskId", blurModel.id.toString())
                put("maskX", "0")
                put("maskY", "0")
                put("maskWidth", "0")
                put("maskHeight", "0")
                put("maskRotate", "0")
                put("photoSVG", photoSvg)
            }
    }

    /**
     * Converts the mask's on-screen placement back to the 260-unit SVG canvas, where the mask
     * image sits at (100, 100) with size 120 by 100. It needs a selected mask, so photoSorterView
     * exists and holds that mask as item 0.
     */
    private fun buildMaskRequestParams(photoUploadModel: PhotoUploadModel): HashMap<String, Any> {
        val maskSvg =
            "<svg style=\"overflow: hidden; position: relative;\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"260\" version=\"1.1\" height=\"260\"><image transform=\"matrix(1,0,0,1,0,0)\" preserveAspectRatio=\"none\" x=\"0\" y=\"0\" width=\"260\" height=\"260\" xlink:href=\"%s\"></image><image transform=\"matrix(%f,%f,%f,%f,%f,%f)\" preserveAspectRatio=\"none\" x=\"100\" y=\"100\" width=\"120\" height=\"100\" xlink:href=\"%s\"></image></svg>"

        val item = photoSorterView.items[0]
        val r = item.rotation.toDouble()
        val sx = item.scaleX
        val sy = item.scaleY
        val cx = item.centerX
        val cy = item.centerY

        val rectangleWidth = 100f * scaleFactor
        val rectangleHeight = 100f * scaleFactor

        // left = cx - 160 * scaleFactor, so x below reduces to cx / scaleFactor - 60. With
        // scaleFactor 2 and cx 320, x = 100. Likewise y = cy / scaleFactor - 50, which gives 100
        // for cy 300.
        val rectangleFinalLeft = cx - (60f * scaleFactor + rectangleWidth)
        val rectangleFinalTop = cy - (50f * scaleFactor + rectangleHeight)

        val x = (rectangleWidth + rectangleFinalLeft) / scaleFactor
        val y = (rectangleHeight + rectangleFinalTop) / scaleFactor
        // Size in canvas units scaled by the item's own scale. For example, item scale 1 with
        // scaleFactor 2 gives 60 by 50.
        val width = 120f * sx / scaleFactor
        val height = 100f * sy / scaleFactor
        // The item rotation is in radians, and the request carries it in degrees.
        val rotation = Math.toDegrees(r)

        // Affine transform of the mask image: rotation and scale around the item's center
        val a = sx * cos(r)
        val b = sy * sin(r)
        val c = -sx * sin(r)
        val d = sy * cos(r)
        // With r 0 and sx and sy 1, e reduces to left / scaleFactor = cx / scaleFactor - 160,
        // which is 0 for cx 320 at scaleFactor 2. f becomes 0 for cy 300 in the same way, so an
        // untouched mask gets no translation.
        val e =
            rectangleFinalLeft / scaleFactor * sx * cos(r) + rectangleFinalTop / scaleFactor * sy * -sin(
                r
            ) +
                    (-cx * sx * cos(r) + cy * sy * sin(r) + cx) / scaleFactor
        val f =
            rectangleFinalLeft / scaleFactor * sx * sin(r) + rectangleFinalTop / scaleFactor * sy * cos(
                r
            ) +
                    (-cx * sx * sin(r) - cy * sy * cos(r) + cy) / scaleFactor

        val maskModel = masksBlursModel!!.masks[maskType.ordinal - 1]
        val urls: URLs? = photoUploadModel.urls

        return HashMap<String, Any>().apply {
            put("type", "PRIVATE".lowercase(Locale.US))
            put("photoSize", "original")
            put("photoId", photoUploadModel.id.toString())
            put("maskId", maskModel.id.toString())
            put("maskX", x.toString())
            put("maskY", y.toString())
            put(
                "maskWidth",
                width.toString()
            )
            put(
                "maskHeight",
                height.toString()
            )
            put("maskRotate", rotation.toString())
            // Locale.US keeps the %f values with a dot as the decimal separator, whatever the
            // device locale.
            put(
                "photoSVG",
                String.format(Locale.US, maskSvg, urls?.original, a, b, c, d, e, f, maskModel.url)
            )
        }
    }

    private fun onCancelClick(v: View) {
        onDiscardClick(v)
    }

    private fun onCropClick(v: View) {
        onStartCropClick(v)
    }

    private fun onNoMaskClick(v: View) {
        selectNoMask(v)
    }

    private fun onSimpleLineClick(v: View) {
        setMaskType(MaskType.SIMPLE_LINE)
    }

    private fun onSimpleMaskClick(v: View) {
        setMaskType(MaskType.SIMPLE_MASK)
    }

    private fun onColorMaskClick(v: View) {
        setMaskType(MaskType.COLOR_MASK)
    }

    /**
     * Picasso's get() blocks, so the loads run on the IO dispatcher. The list stays empty if the
     * activity is gone, and a failed load throws through to ErrorHandler.
     */
    private suspend fun loadMaskBitmaps(masks: MasksBlursModel): List<Bitmap> =
        withContext(Dispatchers.IO) {
            val resultList = mutableListOf<Bitmap>()
            if (activity != null) {
                for (model in masks.masks) {
                    val bitmap = Picasso.get().load(model.url).get()
                    resultList.add(bitmap)
                }
            }
            resultList
        }

    private fun loadMasks() {
        compositeDisposable.add(uploadRepository.getMasksBlurs(this::onMasksLoaded,
            this::onMasksLoadError))
    }

    /**
     * Mask icons go to toolsLayout children 1 onwards, leaving child 0 for the no-mask button,
     * because index is incremented before use. With three masks, children 1, 2 and 3 get icons.
     */
    private fun onMasksLoaded(masks: MasksBlursModel) {
        masksBlursModel = masks
        var index = 0
        for (model in masks.masks) {
            index++
            val btn = binding.toolsLayout.getChildAt(index) as ImageButton
            Picasso.get().load(model.url).noFade().resizeDimen(R.dimen.crop_option_icon_size, R.dimen.crop_option_icon_size).into(btn)
        }

        coroutineScope.launch {
            val bitmaps = loadMaskBitmaps(masks)

            // Controls are enabled only when at least one bitmap arrived. An empty result leaves
            // the buttons disabled.
            if (bitmaps.isNotEmpty()) {
                maskBitmaps = bitmaps
                setControlsEnabled(true)
            }
        }
    }

    /**
     * The indefinite snackbar stays until it is dismissed, and the mask buttons remain disabled.
     */
    private fun onMasksLoadError(error: Throwable) {
        Logger.logError(error, "getMasks error")
        val message = getString(R.string.mae_generic_connection_error)
        binding.root.showInfoSnackbar(message, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * Preview path: it updates croppedBitmap and the caption image without uploading.
     */
    private fun onRotateResult(view: CropImageView, result: CropImageView.CropResult) {
        this.croppedBitmap = result.bitmap
        binding.captionImage.setImageBitmap(result.bitmap)
    }

    /**
     * Offline, only a snackbar is shown. Otherwise the apply button is disabled against repeat
     * taps, and the crop listener is swapped so the next crop result uploads instead of
     * previewing.
     */
    private fun startCrop() {
        if (!requireContext().isNetworkConnected()) {
            binding.root.showInfoSnackbar(getString(R.string.mae_generic_connection_error), Snackbar.LENGTH_INDEFINITE)
        } else {
            binding.applyButton.isEnabled = false

            val message = getString(R.string.mae_edit_photo_progress_message)
            showProgressDialog(message)

            val cropView = binding.cropView
            cropView.setOnCropImageCompleteListener(this::onCropComplete)
            cropView.croppedImageAsync()
        }
    }

    /**
     * Upload path of the crop listener. The listener stays set to this until onUploadPhotoError
     * restores the preview one.
     */
    private fun onCropComplete(view: CropImageView, result: CropImageView.CropResult) {
        this.croppedBitmap = result.bitmap
        uploadPhoto()
    }

    private fun showLoadError() {
        val message = getString(R.string.mae_generic_photo_error)
        binding.root.showInfoSnackbar(message, Snackbar.LENGTH_LONG)
    }

    private fun showEditedBitmap(bitmap: Bitmap) {
        // Skipped when the fragment is no longer added, since the asynchronous decode may finish
        // after removal. Otherwise it resets mask and blur, shows the crop view and allows
        // cropping.
        if (isAdded) {
            binding.cropView.setImageBitmap(bitmap)

            resetMaskSelection()
            showEditorState()

            binding.applyButton.isEnabled = true
        }
    }

    /**
     * Sends the cropped image as JPEG at quality 100, always typed as private. If croppedBitmap is
     * null, the part is sent with no bytes. The part key carries a filename segment after the
     * field name.
     */
    private fun uploadPhoto() {
        val baos = ByteArrayOutputStream()
        croppedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val imageBytes = baos.toByteArray()

        val map = HashMap<String, RequestBody>().apply {
            put(
                "photo\"; filename=temp",
                RequestBody.create("image/*".toMediaType(), imageBytes)
            )
            put("type", RequestBody.create("text/plain".toMediaType(), "PRIVATE"))
        }

        compositeDisposable.add(uploadRepository.uploadPhoto(map,
            this::onPhotoUploaded,
            this::onUploadPhotoError))
    }

    /**
     * Checked selects mae_photo_private for the snackbar and mae_photo_set_public for the content
     * description; unchecked selects the other pair. The description string is also sent in the
     * analytics event.
     */
    private fun showPrivacyToggleMessage(isChecked: Boolean) {
        val message = getString(if (isChecked) R.string.mae_photo_private else R.string.mae_photo_public)
        binding.root.showSuccessSnackbar(message, Snackbar.LENGTH_LONG)

        val descriptionId = if (isChecked) R.string.mae_photo_set_public else R.string.mae_photo_set_private
        val contentDescription = getString(descriptionId)
        binding.toggleButton.contentDescription = contentDescription

        analytics.trackEvent("Touched on Private/Public Photo Toggle", "Switched to $contentDescription")
    }

    /**
     * Not cancelable, so the user must pick a button. The result returns through the
     * RK_ALERT_DIALOG_FRAGMENT listener under REQUEST_CODE_DISCARD_CONFIRMATION.
     */
    private fun showDiscardDialog() {
        showAlertDialog(AlertDialogInfo(
            getString(R.string.mae_edit_photo_discard_title),
            getString(R.string.mae_edit_photo_discard_message),
            positiveBtnLabelResId = R.string.mae_edit_photo_continue_button,
            negativeBtnLabelResId = R.string.mae_edit_photo_discard_button,
            isCancelable = false,
            requestCode = REQUEST_CODE_DISCARD_CONFIRMATION))
    }

    /**
     * Error handler for the photo upload and edit steps. It re-enables the apply button and
     * restores the preview crop listener, so a later tab change does not upload. A 403 response
     * only shows a snackbar and keeps the user here; any other error opens a dialog whose button
     * leaves through onDiscardConfirmed.
     */
    private fun onUploadPhotoError(error: Throwable) {
        Logger.logException(error)
        binding.applyButton.isEnabled = true
        binding.cropView.setOnCropImageCompleteListener(cropCompleteListener)

        dismissProgressDialog()

        if (error is ApiException && error.response()?.code() == 403) {
            val message = getString(R.string.mae_generic_photo_error)
            binding.root.showInfoSnackbar(message, Snackbar.LENGTH_LONG)
        } else {
            showAlertDialog(AlertDialogInfo(
                getString(R.string.mae_edit_photo_error_title),
                getString(R.string.mae_edit_photo_error_message),
                positiveBtnLabelResId = android.R.string.ok,
                isCancelable = false,
                requestCode = REQUEST_CODE_UPLOAD_ERROR))
        }
    }

    /**
     * After the success dialog is queued, a profile that is female with a verified email marks the
     * rating prompt as allowed. A null profile skips this.
     */
    private fun onUploadSuccess(isPrivate: Boolean) {
        dismissProgressDialog()

        showUploadSuccessDialog(isPrivate)

        val profileModel = profileRepository.getProfile()
        if (profileModel != null) {
            if (profileModel.isFemale && profileModel.isEmailVerified) {
                preferences.setPromptAllowed(true)
            }
        }
    }

    private fun onPrivacyToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        showPrivacyToggleMessage(isChecked)
    }

    private fun onDiscardClick(view: View) {
        showDiscardDialog()
    }

    private fun onStartCropClick(view: View) {
        startCrop()
    }

    private fun selectNoMask(view: View) {
        setMaskType(MaskType.NO_MASK)
    }

    /**
     * Clears the mask and sets blur to 0; both values feed the branch choice in onPhotoUploaded.
     */
    private fun resetMaskSelection() {
        setMaskType(MaskType.NO_MASK)
        binding.zoomSeekBar.progress = 0
    }

    /**
     * Dims all four buttons, then raises the one at child index value.ordinal. Mask selections
     * index maskBitmaps, so they need the preload to have finished. NO_MASK hides the mask
     * container but leaves the old sorter view in it.
     */
    private fun setMaskType(value: MaskType) {
        binding.firstButton.alpha = 0.5f
        binding.secondButton.alpha = 0.5f
        binding.thirdButton.alpha = 0.5f
        binding.fourthButton.alpha = 0.5f
        when (value) {
            MaskType.NO_MASK -> applyMaskPreview(null)
            MaskType.SIMPLE_LINE -> applyMaskPreview(maskBitmaps[0])
            MaskType.SIMPLE_MASK -> applyMaskPreview(maskBitmaps[1])
            MaskType.COLOR_MASK -> applyMaskPreview(maskBitmaps[2])
        }
        val btn = binding.toolsLayout.getChildAt(value.ordinal) as ImageButton
        btn.alpha = 1f

        binding.relativeLayout.visibility = if (value == MaskType.NO_MASK) View.INVISIBLE else View.VISIBLE

        maskType = value
    }

    /**
     * The success callback finishes the flow as a public upload. On error the photo stays private
     * and the flow finishes as a private upload.
     */
    private fun uploadPublicPhoto(photoId: String) {
        compositeDisposable.add(uploadRepository.updatePhotoType(photoId,
            "Public",
            { onUploadSuccess(false) },
            { error -> Logger.logException(error); onUploadSuccess(true) }))
    }

    /**
     * Of the three view states, only this one shows cropContainer. frameTwo is hidden in all
     * three.
     */
    private fun showLoadingState() {
        binding.group.visibility = View.VISIBLE
        binding.cropView.visibility = View.GONE
        binding.toolsLayout.visibility = View.GONE
        binding.cropContainer.visibility = View.VISIBLE
        binding.frameTwo.visibility = View.GONE
    }

    private fun showEditorState() {
        binding.group.visibility = View.GONE
        binding.cropView.visibility = View.VISIBLE
        binding.toolsLayout.visibility = View.GONE
        binding.cropContainer.visibility = View.GONE
        binding.frameTwo.visibility = View.GONE
    }

    private fun showMaskPickerState() {
        binding.group.visibility = View.VISIBLE
        binding.cropView.visibility = View.GONE
        binding.toolsLayout.visibility = View.VISIBLE
        binding.cropContainer.visibility = View.GONE
        binding.frameTwo.visibility = View.GONE
    }

    /**
     * Added through a transaction on the parent manager. Its result comes back through the
     * RK_PHOTO_UPLOAD_SUCCESS_DIALOG_FRAGMENT listener.
     */
    private fun showUploadSuccessDialog(isPrivate: Boolean) {
        val dialog = PhotoUploadSuccessDialogFragment().apply {
            arguments = bundleOf("ARG_PHOTO_TYPE" to isPrivate)
        }
        val transaction = parentFragmentManager.beginTransaction()
        transaction.add(dialog, "TAG_PHOTO_UPLOAD_SUCCESS_DIALOG_FRAGMENT")
        transaction.commit()
    }

    /**
     * A null bitmap changes nothing. Otherwise the container width sets scaleFactor (a 520-pixel
     * container gives 2), and a fresh PhotoSorterView replaces the old one so items[0] is this
     * mask. The bitmap is scaled to 120 by 100 canvas units, which is 240 by 200 pixels at scale
     * 2.
     */
    private fun applyMaskPreview(bitmap: Bitmap?) {
        bitmap?.let { bitmap ->
            scaleFactor = binding.relativeLayout.width / 260f

            photoSorterView = PhotoSorterView(activity)
            binding.relativeLayout.removeAllViews()
            binding.relativeLayout.addView(photoSorterView)

            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (120f * scaleFactor).toInt(),
                (scaleFactor * 100f).toInt(),
                false
            )

            photoSorterView.setPhoto(activity, scaledBitmap, binding.relativeLayout)

            val item = photoSorterView.items[0]
            // The layout pair is (160, 150) times scaleFactor. If the item's centre equals this
            // pair, buildMaskRequestParams yields canvas position (100, 100) and zero translation.
            val listItemOption = ListItemOptions.Builder()
            listItemOption.setLayout(
                Pair<Float, Float>(
                    (100f  + 60f) * scaleFactor,
                    ( 100f + 50f) * scaleFactor
                ), false, 1f,
                false,
                Pair(1f, 1f),
                false,
                1f
            )
            item.setOptions(listItemOption)
        }
    }

    companion object {
        /**
         * The alert dialog result listener uses these to tell the discard dialog from the upload
         * error dialog.
         */
        private const val REQUEST_CODE_DISCARD_CONFIRMATION = 100
        private const val REQUEST_CODE_UPLOAD_ERROR = 101

        private const val ARG_IMAGE_SOURCE = "ARG_IMAGE_SOURCE"
        private const val ARG_IMAGE_FILE_PATH = "ARG_IMAGE_FILE_PATH"
        private const val ARG_IMAGE_URI = "ARG_IMAGE_URI"

        /**
         * imageSource is stored and later used as the rotation selector in loadBitmapFromFile.
         */
        @JvmStatic
        fun newInstance(imageSource: Int, imageFilePath: String) =
            MaeEditPhotoFragment().apply {
                arguments = Bundle()
                    .apply {
                        putInt(ARG_IMAGE_SOURCE, imageSource)
                        putString(ARG_IMAGE_FILE_PATH, imageFilePath)
                    }
            }

        @JvmStatic
        fun newInstance(imageUri: Uri) =
            MaeEditPhotoFragment().apply {
                arguments = Bundle()
                    .apply {
                        putString(ARG_IMAGE_URI, imageUri.toString())
                    }
            }
    }

    /**
     * Each call opens the discard dialog and reports true.
     */
    override fun isEnabled(): Boolean {
        showDiscardDialog()
        return true
    }
}
