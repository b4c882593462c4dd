package app.alertdialog
import tracing.ClickTracer

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.ActionRowBinding3
import app.ui.common.loadImage
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * A custom dialog that displays a Profile's photo and nickname and provides
 * positive, negative and cancel actions.
 *
 * This fragment extends BaseDialogFragment to inherit common styling and behavior.
 */
class AddPhotoDialog : BaseDialogFragment() {

    private lateinit var binding: ActionRowBinding3
    private var listener: ClickListener? = null
    /**
     * -1 marks that no request code was supplied.
     */
    private var requestCode: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only if the host context implements ClickListener. Otherwise clicks
        // are reported only through the fragment result.
        if (context is ClickListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = ActionRowBinding3.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 for a missing key, so -1 applies only when there are no arguments at
        // all.
        this.requestCode = arguments?.getInt("ARG_DIALOG_REQUEST_CODE") ?: -1

        // Set up the views with the data from the Profile argument.
        // This code requires the Profile argument to be present.
        val profile: Profile? = arguments?.getParcelable("ARG_PROFILE")
        // Fails at once rather than showing an empty dialog. newInstance always supplies a
        // profile.
        if (profile == null) {
            throw IllegalArgumentException("No Profile passed to this DialogFragment")
        }

        // Get the photo URL and the placeholder resource ID.
        val imageUrl = profile.featuredPhotoUrl
        val imageResId = profile.getPlaceholderAvatarResId()

        // We check if there is a valid URL to load.
        // If the URL is null or empty, we explicitly set the local drawable.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            binding.leftIcon.loadImage(
                url = imageUrl,
                placeholder = imageResId,
            )
        } else {
            // A null or empty URL skips the loader and shows the placeholder, which is also the
            // error image for a failed load.
            binding.leftIcon.setImageResource(imageResId)
        }
        binding.captionText.text = getString(R.string.add_photo_dialog_caption, profile.nickname)


        // Set up the button clicks.
        binding.menuButton.setOnClickListener { this.onCancelClick(it) }
        // The secondary button maps to POSITIVE and the primary button to NEGATIVE. The listener
        // and the fragment result both report that mapping.
        binding.secondaryButton.setOnClickListener { this.onPositiveClick(it) }
        binding.primaryButton.setOnClickListener { this.onNegativeClick(it) }
    }

    // Click entry points, wrapped in the click tracer.
    private fun onCancelClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            // Cancel sends neither a listener call nor a fragment result, so callers receive no
            // button value.
            dismissDialog()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onPositiveClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            handlePositive()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onNegativeClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            handleNegative()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    private fun handlePositive() {
        notifyPositive()
    }

    private fun handleNegative() {
        notifyNegative()
    }

    private fun notifyNegative() {
        // Both channels fire for one click. The listener gets the request code, while the fragment
        // result carries only the button.
        listener?.onClick(DialogInterface.BUTTON_NEGATIVE, this.requestCode)
        parentFragmentManager.setFragmentResult("RK_ADD_PHOTO_DIALOG_FRAGMENT", bundleOf("ARG_WHICH_BUTTON" to DialogInterface.BUTTON_NEGATIVE))
        // Dismissed last, so parentFragmentManager is still reachable for setFragmentResult.
        dismissAllowingStateLoss()
    }

    private fun notifyPositive() {
        listener?.onClick(DialogInterface.BUTTON_POSITIVE, this.requestCode)
        parentFragmentManager.setFragmentResult("RK_ADD_PHOTO_DIALOG_FRAGMENT", bundleOf("ARG_WHICH_BUTTON" to DialogInterface.BUTTON_POSITIVE))
        dismissAllowingStateLoss()
    }

    companion object Factory {
        /**
         * Static factory method to create a new instance of this dialog.
         * This centralizes the logic for creating the dialog and its required arguments.
         *
         * @param profile The Profile object whose data will be used to populate the dialog. This cannot be null.
         * @param requestCode The code passed back to the listener with the clicked button.
         * @return A new AddPhotoDialog instance.
         */
        @JvmStatic
        fun newInstance(profile: Profile, requestCode: Int): AddPhotoDialog {
            // The request code goes into arguments so it comes back with the profile after
            // recreation.
            val args = bundleOf(
                "ARG_PROFILE" to profile,
                "ARG_DIALOG_REQUEST_CODE" to requestCode
            )
            return AddPhotoDialog().also {
                it.arguments = args
            }
        }
    }
}
