/*
 * Asks the user to rate the app with two buttons: Later only dismisses, and Rate opens the app's
 * store listing and then dismisses. The store page is tried through a market URI first, with a
 * fallback to a web URL when no app can handle that URI. Every dismissal goes through onDismiss,
 * which tells the RatingPromptManager not to prompt again and records the time and version of this
 * prompt.
 */
package app.alertdialog

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ActionPanelBinding
import app.core.RatingPromptManager
import com.norravel.ashleymadison.xgen.R
import org.koin.android.ext.android.getKoin
import logging.Logger
import tracing.ClickTracer
import java.util.Calendar

class RateAppDialogFragment : app.alertdialog.BaseDialogFragment() {

    private lateinit var binding: ActionPanelBinding

    /**
     * Resolved from Koin on first use, which is normally in onDismiss. The synchronized lazy
     * resolves it only once.
     */
    private val service: RatingPromptManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RatingPromptManager>()
    }


    private fun openPlayStore() {
        try {
            val marketUri =
                Uri.parse("market://details?id=${requireActivity().getPackageName()}")
            val intent = Intent(Intent.ACTION_VIEW, marketUri)
            // NEW_TASK together with CLEAR_TASK starts the store in a fresh task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No store app installed: open the store page in a browser instead.
            val marketUri =
                Uri.parse("http://play.google.com/store/apps/details?id=${requireActivity().getPackageName()}")
            startActivity(Intent(Intent.ACTION_VIEW, marketUri))
        } catch (e: IllegalStateException) {
            // requireActivity or startActivity throws this when the fragment is no longer
            // attached. The exception is logged and no store page opens.
            Logger.error(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActionPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after each dismissal, whichever button caused it, and stores the time in epoch
        // milliseconds.
        service.setPromptAllowed(false)
        service.setLastPromptTimestamp(Calendar.getInstance().getTimeInMillis())
        service.setLastPromptAppVersion("4.115.0")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subtitleText.setText(R.string.rate_app_text)
        binding.titleText.setText(R.string.rate_app_title)
        binding.negativeButton.setText(R.string.rate_app_button_later)
        binding.positiveButton.setText(R.string.rate_app_button_rate)
        binding.negativeButton.visibility = View.VISIBLE
        binding.positiveButton.visibility = View.VISIBLE
        // Only the two choice buttons are shown; the close button is hidden.
        binding.closeButton.visibility = View.GONE
        binding.positiveButton.setOnClickListener { onRateClick(it) }
        binding.negativeButton.setOnClickListener { onLaterClick(it) }
    }

    private fun onLaterClick(view: View) {
        ClickTracer.onClickStart(view)
        try {
            dismissDialog()
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    private fun onRateClick(view: View) {
        ClickTracer.onClickStart(view)
        try {
            rateAndDismiss()
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun rateAndDismiss() {
        // The store is opened before dismissing, while requireActivity still has an activity to
        // return.
        openPlayStore()
        dismissDialog()
    }
}
