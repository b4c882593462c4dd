/*
 * Shows a full-screen, transparent-backed dialog built from the paywallFlowModal part of a
 * parcelled description. newInstance puts the description in the arguments, and onViewCreated
 * takes it back out to fill the title and body and wire two buttons. Pressing the action button
 * posts an empty result under KEY_REQUEST to the parent fragment manager and removes the dialog.
 * The back button only removes it.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import app.binding.ActionButtonsBinding
import com.norravel.ashleymadison.xgen.ui.viewprofile.model.SendMsgEncourageDescription

class SendMessageEncourageDialog : DialogFragment() {

    companion object {
        /**
         * Public so a caller can listen for this key. Because the result bundle is empty, only its
         * arrival carries meaning.
         */
        const val KEY_REQUEST = "RK_SENG_MSG_DIALOG"

        private const val KEY_SEND_DETAILS = "SEND_DETAILS"

        @JvmStatic
        fun newInstance(sendMsgEncourageDescription: SendMsgEncourageDescription): SendMessageEncourageDialog {
            return SendMessageEncourageDialog().apply {
                // Stored under KEY_SEND_DETAILS, and onViewCreated reads the same text as a
                // literal, so the two must stay equal.
                arguments = bundleOf(Pair(KEY_SEND_DETAILS, sendMsgEncourageDescription))
            }
        }
    }

    private lateinit var binding: ActionButtonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate because the style has to be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreenStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        binding = ActionButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists, clearing its background and filling the screen with
        // it.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or paywallFlowModal are null, the name and location views stay empty
        // and neither button gets a listener. The title goes to nameText and the body goes to
        // locationText.
        arguments?.getParcelable<SendMsgEncourageDescription>("SEND_DETAILS")?.paywallFlowModal?.let {

            binding.nameText.setText(it.title)

            binding.locationText.setText(it.body)

            binding.actionButton.setText(it.button)
            binding.actionButton.setOnClickListener {
                // An empty bundle is sent, so a listener has no flag to check.
                parentFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf())
                removeDialog()
            }

            binding.backButton.setOnClickListener {
                removeDialog()
            }
        }
    }

    // Removes this dialog through the hosting activity's fragment manager.
    private fun removeDialog() {
        // Does nothing when the dialog has already lost its activity.
        activity?.supportFragmentManager?.commit {
            remove(this@SendMessageEncourageDialog)
        }
    }
}
