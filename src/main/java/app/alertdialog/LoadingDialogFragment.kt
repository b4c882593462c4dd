/*
 * Shows a frameless, non-cancelable progress dialog whose message comes from the
 * ARG_LOADING_MESSAGE argument set by newInstance.
 */
package app.alertdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.binding.DialogProgressBinding

class LoadingDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(loadingMessage: String?): LoadingDialogFragment {
            return LoadingDialogFragment().apply {
                arguments = bundleOf(
                    "ARG_LOADING_MESSAGE" to loadingMessage
                )
            }
        }
    }

    /**
     * Set in onCreateView and read in onViewCreated, and accessing it earlier throws.
     */
    private lateinit var binding: DialogProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.PerfectAlertDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogProgressBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            // A null message keeps whatever text the layout already shows.
            getString("ARG_LOADING_MESSAGE")?.let {
                binding.messageText.text = it
            }
        }

        // The user cannot dismiss it, so the caller must dismiss it when the work ends.
        isCancelable = false
    }
}
