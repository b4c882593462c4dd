/*
 * Runs a one-time-code entry screen. Typing, completion, submit and resend taps go to
 * TwoFactorViewModel, and the view model's observable state is drawn back onto the binding.
 * onCreateView must run before onViewCreated, because every observer callback uses the lateinit
 * binding. Clipboard changes are forwarded to the view model from onViewCreated until
 * onDestroyView, and a pasted code it publishes is written into the code field. A successful
 * verification reaches the parent as a fragment result under "VERIFY_CODE_SUCCESS".
 */
package app.auth2

import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.binding.OtpVerifyDetailBinding
import app.list.CustomSnackbar
import app.ui.common.observeNonNull
import app.ui.common.scrollToBottomDelayed
import app.ui.effects.ViewFader
import tracing.ClickTracer
import app.util.HtmlFormatter
import app.util2.ClipboardHelper
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.google.android.material.snackbar.Snackbar
import com.mukesh.OnOtpCompletionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

class OtpVerifyFragment : Fragment(), OnOtpCompletionListener, ClipboardManager.OnPrimaryClipChangedListener {

    private val viewModel by viewModel<TwoFactorViewModel>()
    
    private lateinit var binding: OtpVerifyDetailBinding
    
    private var clipboardManager: ClipboardManager? = null

    /**
     * These colors are resolved from the application instance when the fragment is constructed, so
     * they do not depend on the fragment being attached to a context.
     */
    private val defaultTimerColor = ContextCompat.getColor(AMApplication.getInstance(), R.color.colorInteractive)
    private val normalColor = ContextCompat.getColor(AMApplication.getInstance(), R.color.lineNormal)
    private val errorBackgroundColor = ContextCompat.getColor(AMApplication.getInstance(), R.color.am_texterror)
    private val errorColor = ContextCompat.getColor(AMApplication.getInstance(), R.color.colorErrorResponse)

    private fun showSnackBar(message: String) {
        val view = activity?.window?.decorView ?: return
        val parentView = view.findViewById<ViewGroup>(android.R.id.content) ?: return

        CustomSnackbar.make(parentView, message, R.drawable.ic_success, R.drawable.bg_snack_success, Snackbar.LENGTH_LONG).show()
    }

    private fun showNewCodeSentSnackBar(loginPrompted: Boolean?) {
        if (loginPrompted != null) {
            val message = getString(R.string.verification_code_sent)
            showSnackBar(message)
        }
    }

    /**
     * The value is converted as milliseconds. For example, 95000 gives 1 minute and 95 - 60 = 35
     * seconds, so the text reads "1:35". A null value leaves the text unchanged.
     */
    private fun updateTimerText(secondsRemaining: Long?){
        if(secondsRemaining == null) return
        val minutes = TimeUnit.MILLISECONDS.toMinutes(secondsRemaining)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(secondsRemaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(secondsRemaining))
        binding.helpText.text = String.format(Locale.US, "%01d:%02d", minutes, seconds)
    }


    /**
     * Any emitted value, true or false, detaches the completion listener. After that, filling
     * every cell no longer calls onOtpCompleted, and the code is sent only through the submit
     * button.
     */
    private fun clearOtpCompletionListener(pasteAvailable: Boolean?) {
        if (pasteAvailable != null) {
            binding.loginSmsOtpView.setOtpCompletionListener(null)
        }
    }

    /**
     * Any non-null value, including false, restores normal styling, hides the error text and turns
     * auto-submit off. setOtpError applies the opposite of each of these steps.
     */
    private fun clearOtpError(enabled: Boolean?) {
        if (enabled != null) {
            with(binding) {
                loginSmsOtpView.setItemBackgroundColor(normalColor)
                loginSmsOtpView.setLineColor(normalColor)
                loginSmsOtpView.setLineWidth(0)
                loginSmsOtpErrorTv.visibility = View.GONE
                viewModel.setAutoSubmitEnabled(false)
            }
        }
    }

    /**
     * Each click handler brackets its action with ClickTracer.begin and end. The finally block
     * makes sure end runs even if the action throws.
     */
    private fun handleResendClick(view: View) {
        ClickTracer.begin(view)
        try {
            resendCode(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun handleSubmitClick(view: View) {
        ClickTracer.begin(view)
        try {
            submitOtp(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun handleOtpFieldClick(view: View) {
        ClickTracer.begin(view)
        try {
            scrollNestedView(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onVerifyCodeSuccess(success: Boolean?) {
        if (success != null) {
            // The result key and the bundle key are the same string, and the value sent is always
            // true. The parent must listen on this exact key.
            setFragmentResult("VERIFY_CODE_SUCCESS", bundleOf("VERIFY_CODE_SUCCESS" to true))
        }
    }

    private fun resendCode(view: View) {
        // Asks the view model for a new code. If that produces a loginPrompted value, the "code
        // sent" snackbar is shown.
        viewModel.retryLoad()
    }

    private fun submitOtp(view: View) {
        viewModel.submitCode(binding.loginSmsOtpView.text.toString())
    }

    private fun scrollNestedView(view: View) {
        val nestedScrollView = binding.nestedScrollView
        // Scrolls the container to the bottom after a 200 millisecond delay.
        nestedScrollView.scrollToBottomDelayed(200)
    }

    private fun setDescriptionText(resendMessage: String) {
        binding.subtitleText.text = getString(R.string.verification_sub_title_generic, resendMessage)
    }

    /**
     * Thickens the cell lines to width 4 and uses error colors. It also re-enables auto-submit, so
     * a corrected code can be sent as soon as it is complete.
     */
    private fun setOtpError(errorMessage: String) {
        with(binding) {
            loginSmsOtpView.setItemBackgroundColor(errorBackgroundColor)
            loginSmsOtpView.setLineColor(errorColor)
            loginSmsOtpView.setLineWidth(4)
            loginSmsOtpErrorTv.text = errorMessage
            loginSmsOtpErrorTv.visibility = View.VISIBLE
            viewModel.setAutoSubmitEnabled(true)
        }
    }

    private fun setOtpText(pastedCode: String) {
        binding.loginSmsOtpView.setText(pastedCode)
    }

    /**
     * A null value is ignored. A new ViewFader is created on each call and fades the resend link
     * in or out.
     */
    private fun setRequestNewCodeVisible(show: Boolean?) {
        if (show == null) return
        val viewFader = ViewFader(requireContext())
        if (show) {
            viewFader.fadeIn(binding.timerText, ViewFader.Duration.SHORT)
        } else {
            viewFader.fadeOut(binding.timerText, ViewFader.Duration.SHORT)
        }
    }

    private fun setTimerTextColor(expired: Boolean?) {
        if (expired == null) return
        if (expired) {
            binding.helpText.setTextColor(errorColor)
        } else {
            binding.helpText.setTextColor(defaultTimerColor)
        }
    }

    /**
     * A null value counts as false, so the button stays disabled until the view model reports a
     * value.
     */
    private fun setVerifyButtonEnabled(enabled: Boolean?) {
        binding.submitButton.isEnabled = enabled ?: false
    }

    private fun showErrorSnackBar(errorMessage: String?) {
        if (errorMessage != null) {
            val view = activity?.window?.decorView ?: return
            val parentView = view.findViewById<ViewGroup>(android.R.id.content) ?: return

            CustomSnackbar.make(parentView, errorMessage, R.drawable.ic_error_red, R.drawable.bg_snack_success, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OtpVerifyDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Removing the listener here pairs with the registration in onViewCreated. Without it, the
     * clipboard service would keep calling into a fragment whose view has been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clipboardManager?.removePrimaryClipChangedListener(this)
    }

    /**
     * Called each time the primary clip changes. The current manager is wrapped in a new
     * ClipboardHelper so the view model can inspect the clip.
     */
    override fun onPrimaryClipChanged() {
        viewModel.checkClipboard(ClipboardHelper(clipboardManager))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val styledText = SpannableString(getString(R.string.resend_code))
        // The underline covers the whole string and is applied with no span flags.
        styledText.setSpan(UnderlineSpan(), 0, styledText.length, 0)
        binding.timerText.text = styledText

        binding.timerText.setOnClickListener { clickView ->
            handleResendClick(clickView)
        }

        binding.submitButton.setOnClickListener { clickView ->
            handleSubmitClick(clickView)
        }

        binding.loginSmsOtpView.setOnClickListener { clickView ->
            handleOtpFieldClick(clickView)
        }

        binding.loginSmsOtpView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit is forwarded, including the setText call made by setOtpText. The view
                // model therefore sees a pasted code the same way it sees a typed one.
                viewModel.onCodeChanged(s.toString())
            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        // The fragment itself receives completion events until clearOtpCompletionListener passes
        // null.
        binding.loginSmsOtpView.setOtpCompletionListener(this)
        binding.loginSmsOtpView.requestFocus()

        // LinkMovementMethod makes the links in the HTML-formatted hint respond to taps.
        binding.hintText.movementMethod = LinkMovementMethod.getInstance()
        binding.hintText.text = HtmlFormatter.fromHtml(getString(R.string.confirm_message), 0)

        clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // This registration lasts until onDestroyView. If the view is created again, the listener
        // is added again.
        clipboardManager?.addPrimaryClipChangedListener(this)

        observeNonNull(viewModel.codeNotEmpty, ::setVerifyButtonEnabled)
        observeNonNull(viewModel.resendEnabled, ::setRequestNewCodeVisible)
        observeNonNull(viewModel.resendMessage, ::setDescriptionText)
        observeNonNull(viewModel.codeEntryEnabled, ::clearOtpError)
        observeNonNull(viewModel.pastedCode, ::setOtpText)
        observeNonNull(viewModel.expired, ::setTimerTextColor)
        observeNonNull(viewModel.verified, ::onVerifyCodeSuccess)
        observeNonNull(viewModel.loginPrompted, ::showNewCodeSentSnackBar)
        observeNonNull(viewModel.errorMessage, ::showErrorSnackBar)
        observeNonNull(viewModel.secondsRemaining, ::updateTimerText)
        observeNonNull(viewModel.submitError, ::setOtpError)
        // Each stream is tied to one render method. A pasteAvailable value permanently disables
        // completion-triggered submission for this view.
        observeNonNull(viewModel.pasteAvailable, ::clearOtpCompletionListener)
    }

    /**
     * The code view calls this when every cell is filled. It submits the same way as the submit
     * button, but uses the completed string rather than reading the field.
     */
    override fun onOtpCompleted(otp: String) {
        viewModel.submitCode(otp)
    }

}
