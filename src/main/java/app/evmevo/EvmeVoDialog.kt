/*
 * Shows a bottom sheet that offers to prioritise a message for a cost. newInstance stores the
 * message and the cost in the fragment arguments. onViewCreated reads them back and passes the
 * cost to setupViews, which fills in the texts and attaches the three click handlers. The message
 * is kept in a field so both answer handlers can send it back unchanged.
 */
package app.evmevo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.binding.DualButtonBinding2
import com.norravel.ashleymadison.xgen.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet that asks whether to prioritise a message. Confirm and Keep both post a
 * "EvmeVoResult" fragment result; the close icon posts nothing.
 */
class EvmeVoDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DualButtonBinding2
    /**
     * Stays empty until onViewCreated reads it from the arguments; both result bundles echo this
     * value.
     */
    private var message = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be set here, because onViewCreated and setupViews use it.
        binding = DualButtonBinding2.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments, or no string under "ArgMessage", the return skips setupViews,
        // so the texts and click listeners stay unset.
        arguments?.let {
            // getInt gives 0 when the key is absent, so a missing cost shows as 0 on the button.
            val prioritySelectionCost = it.getInt("ArgPriorityMessageCost")
            message = arguments?.getString("ArgMessage") ?: return
            setupViews(prioritySelectionCost)
        }
    }

    private fun setupViews(priorityCost: Int) = with(binding) {
        subtitleText.text = getString(R.string.force_priority_subtitle)
        titleText.text = getString(R.string.force_priority_title)
        // The cost fills the format argument of the button label; for example, 5 is inserted
        // wherever the string resource puts its placeholder.
        primaryButton.text = getString(R.string.prioritize_button_text, priorityCost)
        secondaryButton.text = getString(R.string.keep_current_arrangement)

        firstIcon.setOnClickListener(::onDismissClicked)
        primaryButton.setOnClickListener(::onConfirmClicked)
        secondaryButton.setOnClickListener(::onCancelClicked)
    }

    private fun onDismissClicked(ignored: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(ignored: View) {
        // Listeners must register under "EvmeVoResult" and read the two "EvmeVo" keys; the only
        // difference from the Keep button is the Boolean.
        setFragmentResult(
            "EvmeVoResult",
            bundleOf(
                "EvmeVoIsPrioritySelected" to true,
                "EvmeVoMessage" to message
            )
        )
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(ignored: View) {
        setFragmentResult(
            "EvmeVoResult",
            bundleOf(
                "EvmeVoIsPrioritySelected" to false,
                "EvmeVoMessage" to message
            )
        )
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Arguments set here are kept by the fragment framework, so the message and cost are still
         * there when the dialog is recreated.
         */
        @JvmStatic
        fun newInstance(message: String, prioritySelectionCost: Int): EvmeVoDialog {
            val bundle = bundleOf(
                "ArgMessage" to message,
                "ArgPriorityMessageCost" to prioritySelectionCost
            )
            return EvmeVoDialog().apply {
                arguments = bundle
            }
        }
    }
}
