/*
 * Shows a non-cancelable dialog that asks the user to accept or decline analytics consent. Each
 * button records the choice through the controller, notifies the optional callback with the
 * positive or negative button constant, and dismisses the dialog. Click handling is wrapped in
 * ClickTracer begin and end, and end runs even if the action throws. The body text is read from a
 * string resource as HTML with clickable links.
 */
package app.settings2

import org.koin.android.ext.android.inject
import tracing.ClickTracer
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alertdialog.BaseDialogFragment
import app.alertdialog.ClickListener
import app.binding.DualButtonBinding2
import app.core.fromHtml
import com.norravel.ashleymadison.xgen.R

class AnalyticsConsentFragment : BaseDialogFragment() {
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment the system recreates
     * has no callback, and clicks then only store consent.
     */
    private var callback: ClickListener? = null
    private lateinit var binding: DualButtonBinding2

    private val consentController by inject<AnalyticsConsentController>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DualButtonBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps cannot close the dialog, so the user must choose one of
        // the two buttons.
        isCancelable = false
        binding.primaryButton.setOnClickListener { onAcceptClick(it) }
        binding.secondaryButton.setOnClickListener { onDeclineClick(it) }
        setupLinks()
    }

    private fun onAcceptClick(view: View) {
        ClickTracer.begin(view)
        try {
            acceptConsent(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onDeclineClick(view: View) {
        ClickTracer.begin(view)
        try {
            declineConsent(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun acceptConsent(v: View) {
        consentController.setConsent(true)
        callback?.onClick(DialogInterface.BUTTON_POSITIVE, 0)
        dismiss()
    }

    private fun declineConsent(v: View) {
        consentController.setConsent(false)
        callback?.onClick(DialogInterface.BUTTON_NEGATIVE, 0)
        dismiss()
    }

    private fun setupLinks() {
        val textBody = getString(R.string.report_device_bio_authorize)
        // Without this movement method, links in the HTML text would not respond to taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = textBody.fromHtml()
    }

    companion object {
        fun newInstance(callback: ClickListener): AnalyticsConsentFragment {
            val f = AnalyticsConsentFragment()
            f.callback = callback
            return f
        }
    }
}
