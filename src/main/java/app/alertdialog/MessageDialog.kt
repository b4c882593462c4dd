/*
 * Shows one message string in a frameless dialog sized by BaseDialogFragment, with a single button
 * that closes it. newInstance stores the text under "ARG_DIALOG_MESSAGE", and onViewCreated reads
 * it back, showing empty text when it is missing.
 */
package app.alertdialog
import tracing.ClickTracer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.ImageButtonRowBinding

class MessageDialog : BaseDialogFragment() {

    private lateinit var binding: ImageButtonRowBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = ImageButtonRowBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call sets the dialog window's width to 90% of the width reported by
        // getWindowSize.
        super.onViewCreated(view, savedInstanceState)
        // Set up the views specific to this dialog.
        binding.titleText.text = arguments?.getString("ARG_DIALOG_MESSAGE") ?: ""
        binding.button.setOnClickListener { this.onOkClick(it) }
    }

    // Click entry point, wrapped in the click tracer.
    private fun onOkClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            dismissDialog()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun dismissDialog() {
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    companion object Factory {
        fun newInstance(dialogMessage: String): MessageDialog {
            val args: Bundle = bundleOf("ARG_DIALOG_MESSAGE" to dialogMessage)
            return MessageDialog().also {
                it.arguments = args
            }
        }
    }
}
