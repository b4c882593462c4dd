/*
 * Shows a full-screen, transparent-backed dialog built from the sendPrivateKey part of a parcelled
 * paywall response. newInstance keeps the response in the arguments, and onViewCreated unwraps it
 * in two null-checked steps before filling the views and attaching button listeners. The action
 * button reports a buy-credits flag to the parent fragment manager and then removes the dialog.
 * The close button only removes it. All companion keys are private, so outside code cannot refer
 * to them by name.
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
import app.binding.ConstraintCardBinding
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse

class SendPrivateKeyPaywallDialog : DialogFragment() {

    companion object {
        private const val KEY_REQUEST = "SEND_PRIVATE_KEY_RESULT"
        /**
         * Argument key shared by newInstance and onViewCreated, so the stored response can be
         * found again.
         */
        private const val KEY_SEND_PRIVATE_KEY_DETAILS = "SEND_PRIVATE_KEY_DETAILS"
        private const val KEY_RESULT_BUY_CREDITS = "BUY_CREDITS"

        @JvmStatic
        fun newInstance(privateKeyDescription: PaywallTranslationResponse): SendPrivateKeyPaywallDialog {
            return SendPrivateKeyPaywallDialog().apply {
                arguments = bundleOf(Pair(KEY_SEND_PRIVATE_KEY_DETAILS, privateKeyDescription))
            }
        }
    }

    private lateinit var binding: ConstraintCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen style set in onCreate, before the dialog is built, which setStyle requires.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreenStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConstraintCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the window exists by then. A transparent background with
        // MATCH_PARENT on both axes lets the layout fill the screen.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is populated only when both the response and its sendPrivateKey section are
        // present. Otherwise the views stay empty and both buttons do nothing.
        arguments?.getParcelable<PaywallTranslationResponse>(KEY_SEND_PRIVATE_KEY_DETAILS)?.let { response ->
            response.sendPrivateKey?.let { request ->

                binding.titleText.setText(request.disclaimer)

                // The disclaimer goes to titleText, the title to footerText and the description to
                // subtitleText, so the view names do not match the field names.
                binding.footerText.setText(request.title)

                binding.subtitleText.setText(request.description)

                binding.actionButton.setText(request.button)
                binding.actionButton.setOnClickListener {
                    // Posts BUY_CREDITS set to true under the request key on the parent fragment
                    // manager, then removes the dialog.
                    parentFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf(Pair(KEY_RESULT_BUY_CREDITS, true)))
                    removeDialog()
                }

                binding.closeButton.setOnClickListener {
                    removeDialog()
                }
            }
        }
    }

    // Removes this dialog through the hosting activity's fragment manager.
    private fun removeDialog() {
        // The commit is skipped when activity is null, which happens after the fragment detaches.
        activity?.supportFragmentManager?.commit {
            remove(this@SendPrivateKeyPaywallDialog)
        }
    }
}
