/*
 * Shows a one-time-code entry screen and passes every code to VerificationCodeViewModel, which
 * decides the outcome. The fragment only renders what the view model's observed streams emit.
 * Codes reach submitCode from the Verify button or from the OTP view's completion callback, and
 * each edit is reported through onCodeChanged. Clipboard changes go to the view model through
 * ClipboardHelper, and a code it finds comes back through pastedCode into the OTP view.
 * setOtpError turns auto-submit on and clearOtpError turns it off, so those two calls alternate
 * across error cycles.
 */
package app.auth2

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.binding.OtpVerifyBinding
import app.core.AMUtils
import app.ui.common.observeNonNull
import app.util2.ClipboardHelper
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.mukesh.OnOtpCompletionListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtpVerificationFragment : Fragment(), OnOtpCompletionListener, ClipboardManager.OnPrimaryClipChangedListener {

    private val viewModel: VerificationCodeViewModel by viewModel()
    /**
     * Assigned in onCreateView; every handler and observer reads it, so they may only run while
     * the view exists.
     */
    private lateinit var binding: OtpVerifyBinding
    private var clipboardManager: ClipboardManager? = null
    /**
     * Colors are resolved from the application context when the fragment is constructed, so no
     * attached context is needed.
     */
    private val neutralColor = ContextCompat.getColor(AMApplication.getInstance(), R.color.otp_neutral)
    private val errorColor = ContextCompat.getColor(AMApplication.getInstance(), R.color.orange_web)
    private val errorLineColor = ContextCompat.getColor(AMApplication.getInstance(), R.color.otp_error)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = OtpVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //remove clipboard listener
        clipboardManager?.removePrimaryClipChangedListener(this)
    }

    /**
     * Runs on each primary clip change while registered, and wraps the current manager in a new
     * helper every time.
     */
    override fun onPrimaryClipChanged() {
        val clipboardHelper = ClipboardHelper(clipboardManager)
        viewModel.checkClipboard(clipboardHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener(this::onVerifyClick)
        binding.loginAppOtpView.setOtpCompletionListener(this)
        binding.loginAppOtpView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every edit, including text put in by setOtpText, so a pasted code also
                // passes through onCodeChanged.
                viewModel.onCodeChanged(s.toString())
            }
        })
        binding.hintText.movementMethod = LinkMovementMethod.getInstance()
        // Legacy HTML mode renders the prompt's markup, and the movement method set above makes
        // its links tappable.
        binding.hintText.text = HtmlCompat.fromHtml(getString(R.string.txt_una7_verify_prompts), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Registered here and removed in onDestroyView, so the clipboard listener lives only as
        // long as the view.
        clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager?.addPrimaryClipChangedListener(this)

        viewModel.apply {
            // Diable the Verify button if no code had been entered
            this@OtpVerificationFragment.observeNonNull(codeNotEmpty, ::setVerifyButtonEnabled)
            // Finish when the code was successfully verified
            this@OtpVerificationFragment.observeNonNull(loading, ::onVerifyCodeSuccess)
            // Show error message if the code was not verified
            this@OtpVerificationFragment.observeNonNull(errorMessage, ::setOtpError)
            // Paste the verification code into the OTP view
            this@OtpVerificationFragment.observeNonNull(pastedCode, ::setOtpText)
            // Clear the OTP error when autoSubmit emits
            this@OtpVerificationFragment.observeNonNull(autoSubmit, ::clearOtpError)
            // Remove the OTP completion listener when pasteAvailable emits
            this@OtpVerificationFragment.observeNonNull(pasteAvailable, ::clearOtpCompletionListener)
        }
    }

    /**
     * Removes the OTP completion listener once a value is emitted.
     */
    private fun clearOtpCompletionListener(pasteAvailable: Boolean?) {
        // Any emission, true or false, detaches the listener, so later full codes are no longer
        // submitted automatically and only the button submits.
        if (pasteAvailable != null) {
            // Remove the OTP completion listener
            binding.loginAppOtpView.setOtpCompletionListener(null)
        }
    }

    /**
     * Clears the Otp error.
     */
    private fun clearOtpError(doAutoSubmit: Boolean?) {
        // Ignore null values
        if (doAutoSubmit == null)
            return

        // Reset the OTP color
        binding.loginAppOtpView.setItemBackgroundColor(neutralColor)
        binding.loginAppOtpView.setLineColor(neutralColor)
        // A width of 0 hides the underline that setOtpError draws at width 4.
        binding.loginAppOtpView.setLineWidth(0)
        // Hide the ErrorText
        binding.errorText.visibility = View.INVISIBLE
        // Disable the autoSubmit feature
        viewModel.setAutoSubmitEnabled(false)
    }

    private fun onVerifyCodeSuccess(loading: Boolean?) {
        if (loading != null) { // In case it is not null
            // The same string is used as both the result key and the bundle key, and the bundle
            // carries only true.
            setFragmentResult("VERIFY_CODE_SUCCESS", bundleOf("VERIFY_CODE_SUCCESS" to true))
        }
    }

    private fun onVerifyClick(view: View) {
        submitOtp(view)
    }

    private fun submitOtp(view: View) {
        // Submits whatever text is currently present, which may be shorter than a full code.
        viewModel.submitCode(binding.loginAppOtpView.text.toString())
    }

    /**
     * Called when every slot is filled, unless clearOtpCompletionListener has detached this
     * listener.
     */
    override fun onOtpCompleted(otp: String) = viewModel.submitCode(otp)

    private fun setOtpError(error: String) {
        binding.apply {
            // Change the color of the OTP background to error
            loginAppOtpView.apply {
                setItemBackgroundColor(errorColor)
                setLineColor(errorLineColor)
                setLineWidth(4)
            }
            errorText.apply {
                text = error
                visibility = View.VISIBLE
            }
            // Enable auto submit
            viewModel.setAutoSubmitEnabled(true)
            // Scrolls so that the error text just made visible is brought on screen.
            AMUtils.scrollToBottom(binding.nestedScrollView)
        }
    }

    private fun setOtpText(code: String?) {
        if (code != null) {
            binding.loginAppOtpView.setText(code)
        }
    }

    private fun setVerifyButtonEnabled(codeNotEmpty: Boolean?) {
        // Comparing with true maps null to false, so the button stays disabled until a value
        // arrives.
        binding.submitButton.isEnabled = codeNotEmpty == true
    }

}
