/*
 * Shows a full-screen dialog with a transparent backdrop, built from the messageMe section of a
 * parcelled paywall response. newInstance stores the response in the fragment arguments, so it is
 * still there when the fragment is recreated. onViewCreated reads it back, fills the text views
 * and wires two buttons. The action button first posts a buy-credits flag to the parent fragment
 * manager and then removes the dialog. The back button only removes it.
 */
package app.dialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import app.binding.ButtonRowBinding
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse

class MessagePaywallDialog : DialogFragment() {

    companion object {
        private const val KEY_REQUEST = "MESSAGE_PAYWALL_RESULT"
        private const val KEY_MSG_PAYWALL_DETAILS = "MESSAGE_PAYWALL_DETAILS"
        private const val KEY_RESULT_BUY_CREDITS = "BUY_CREDITS"

        /**
         * The response travels as a Parcelable under KEY_MSG_PAYWALL_DETAILS, and onViewCreated
         * must read it with that same key.
         */
        fun newInstance(privateKeyDescription: PaywallTranslationResponse): MessagePaywallDialog {
            return MessagePaywallDialog().apply {
                arguments = bundleOf(Pair(KEY_MSG_PAYWALL_DETAILS, privateKeyDescription))
            }
        }
    }

    private lateinit var binding: ButtonRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because setStyle only affects the dialog if it is called before the
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreenStyle)
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        binding = ButtonRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. The transparent background
        // lets the layout draw its own card, and MATCH_PARENT stretches the window to fill the
        // screen.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments, the response or messageMe is null, no text is set and no listeners are
        // attached, so both buttons do nothing. The disclaimer, header and description go to
        // detailText, subtitleText and titleText.
        arguments?.getParcelable<PaywallTranslationResponse>(KEY_MSG_PAYWALL_DETAILS)?.messageMe?.let { messageMe ->

            binding.detailText.setText(messageMe.disclaimer)

            binding.subtitleText.setText(messageMe.header)

            binding.titleText.setText(messageMe.description)

            binding.actionButton.setText(messageMe.button)
            binding.actionButton.setOnClickListener {
                // Listeners registered for KEY_REQUEST on the parent fragment manager receive
                // BUY_CREDITS set to true. The result is posted before the dialog is removed.
                parentFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf(Pair(KEY_RESULT_BUY_CREDITS, true)))
                removeDialog()
            }

            binding.backButton.setOnClickListener {
                removeDialog()
            }
        }
    }

    // Removes this dialog through the hosting activity's fragment manager.
    private fun removeDialog() {
        // Once the fragment is detached, activity is null and no transaction is committed.
        activity?.supportFragmentManager?.commit {
            remove(this@MessagePaywallDialog)
        }
    }
}
