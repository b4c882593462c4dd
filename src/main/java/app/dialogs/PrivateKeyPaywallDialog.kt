/*
 * Shows a full-screen, transparent-backed dialog from the requestPrivateKey section of a parcelled
 * paywall response. The response is placed in the arguments by newInstance and read back in
 * onViewCreated, which fills the text and sets up the buttons. The action button posts a result
 * under the public KEY_REQUEST, with KEY_RESULT_BUY_CREDITS set to true, to the parent fragment
 * manager and then removes the dialog. The close button only removes it.
 */
package app.dialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import app.binding.ButtonsInfoBinding
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse

class PrivateKeyPaywallDialog : DialogFragment() {

    companion object {
        /**
         * Public so a caller can register a fragment result listener for this key and read the
         * flag stored under KEY_RESULT_BUY_CREDITS.
         */
        const val KEY_REQUEST = "PRIVATE_KEY_RESULT"
        private const val KEY_PRIVATE_KEY_DETAILS = "PRIVATE_KEY_DETAILS"
        const val KEY_RESULT_BUY_CREDITS = "BUY_CREDITS"

        @JvmStatic
        fun newInstance(privateKeyDescription: PaywallTranslationResponse): PrivateKeyPaywallDialog {
            return PrivateKeyPaywallDialog().apply {
                // Stored in the arguments rather than a field, so the response survives the
                // fragment being recreated.
                arguments = bundleOf(Pair(KEY_PRIVATE_KEY_DETAILS, privateKeyDescription))
            }
        }
    }

    private lateinit var binding: ButtonsInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, which is why it is in onCreate and not in a later
        // lifecycle step.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreenStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ButtonsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is started. Making its background transparent and
        // its size MATCH_PARENT lets the layout cover the whole screen.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a null requestPrivateKey leaves the views empty and both buttons
        // without listeners. The title goes to subtitleText and the description goes to titleText.
        arguments?.getParcelable<PaywallTranslationResponse>(KEY_PRIVATE_KEY_DETAILS)?.requestPrivateKey?.let {

            binding.detailText.setText(it.disclaimer)

            binding.subtitleText.setText(it.title)

            binding.titleText.setText(it.description)

            binding.actionButton.setText(it.button)
            binding.actionButton.setOnClickListener {
                // Sent through parentFragmentManager, so only listeners on that manager see it.
                // Removal follows immediately after.
                parentFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf(Pair(KEY_RESULT_BUY_CREDITS, true)))
                removeDialog()
            }

            binding.closeButton.setOnClickListener {
                removeDialog()
            }
        }
    }

    // Removes this dialog through the hosting activity's fragment manager.
    private fun removeDialog() {
        // Removes the fragment through the activity's support fragment manager. Nothing happens if
        // the dialog is no longer attached to an activity.
        activity?.supportFragmentManager?.commit {
            remove(this@PrivateKeyPaywallDialog)
        }
    }
}
