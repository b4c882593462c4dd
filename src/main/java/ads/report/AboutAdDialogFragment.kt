/*
 * Shows a small dialog with two tappable rows whose texts come from the "about_ad" and "report_ad"
 * arguments set by newInstance, and reports which row was tapped back to the host. Each tap is
 * wrapped in ClickTracer.begin/end, posts the choice under the "two_button_dialog" result key on
 * the parent fragment manager, then dismisses the dialog. When the dialog is shown through a
 * fragment's childFragmentManager, that parent manager is the host's child manager, so the host
 * must register its listener there.
 */
package ads.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.binding.ItemHeaderBinding
import tracing.ClickTracer

class AboutAdDialogFragment : DialogFragment() {

    private lateinit var binding: ItemHeaderBinding

    companion object {
        /**
         * The strings go into the arguments bundle rather than fields so they survive the fragment
         * being recreated by the system.
         */
        fun newInstance(aboutAd: String, reportAd: String): AboutAdDialogFragment {
            return AboutAdDialogFragment().apply {
                arguments = bundleOf(
                    "about_ad" to aboutAd,
                    "report_ad" to reportAd,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Either value is null when arguments were not set through newInstance, and the matching
        // text view then shows nothing.
        val about = arguments?.getString("about_ad")
        val report  = arguments?.getString("report_ad")
        binding.titleText.text = about
        binding.subtitleText.text = report
        binding.contentLayout.setOnClickListener(this::onAboutAdClick)
        binding.headerLayout.setOnClickListener(this::onReportAdClick)
    }

    private fun onAboutAdClick(view: View) {
        ClickTracer.begin(view)
        try {
            handleAboutAdClick()
        } finally {
            ClickTracer.end()
        }
    }

    private fun onReportAdClick(view: View) {
        ClickTracer.begin(view)
        try {
            handleReportAdClick()
        } finally {
            ClickTracer.end()
        }
    }

    private fun handleAboutAdClick() {
        showResult("about_ad")
        dismiss()
    }

    private fun handleReportAdClick() {
        showResult("report_ad")
        dismiss()
    }

    private fun showResult(result: String) {
        parentFragmentManager.setFragmentResult("two_button_dialog", bundleOf("result" to result))
    }
}
