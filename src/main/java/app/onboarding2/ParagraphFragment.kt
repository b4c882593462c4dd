/*
 * Shows two lines of text in a dialog fragment. newInstance stores both messages in the arguments
 * bundle, onCreateView inflates the two-line layout, and onViewCreated copies the messages into
 * it.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.alertdialog.BaseDialogFragment
import app.binding.TwoLineTextBinding

class ParagraphFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated reads it, so the lateinit is already
     * filled there.
     */
    private lateinit var binding: TwoLineTextBinding

    companion object {
        private const val ARG_PARAGRAPH_1_MESSAGE = "ARG_PARAGRAPH_1_MESSAGE"
        private const val ARG_PARAGRAPH_2_MESSAGE = "ARG_PARAGRAPH_2_MESSAGE"

        /**
         * The messages go into the arguments rather than fields because Android restores arguments
         * when it re-creates the fragment.
         */
        fun newInstance(paragraph1Message: String, paragraph2Message: String): ParagraphFragment {
            val fragment = ParagraphFragment()
            fragment.arguments = bundleOf(
                ARG_PARAGRAPH_1_MESSAGE to paragraph1Message,
                ARG_PARAGRAPH_2_MESSAGE to paragraph2Message
            )
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TwoLineTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string rather than null.
        binding.titleText.text = arguments?.getString(ARG_PARAGRAPH_1_MESSAGE).orEmpty()
        val subtitle = arguments?.getString(ARG_PARAGRAPH_2_MESSAGE).orEmpty()
        // An empty second message hides the subtitle with GONE so it takes no space. For example,
        // newInstance("A", "") shows only the title line.
        if (subtitle.isEmpty()) {
            binding.subtitleText.visibility = View.GONE
        } else {
            binding.subtitleText.text = subtitle
        }
    }
}
