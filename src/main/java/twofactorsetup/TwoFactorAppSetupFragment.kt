/*
 * Hosts the authenticator-app setup screen, relays user and clipboard input to AppSetupViewModel
 * and renders the effects it emits. onViewCreated registers a clipboard listener, loads colours,
 * wires the OTP view and buttons, requests the secret key, passes the tooltip text and then
 * observes sceneState. The clipboard listener is removed again in onDestroyView. A code is
 * verified when the OTP view completes or the verify button is pressed, while a clipboard code is
 * only filled in. Title, finishing, cancelling and messages go through the activity-scoped
 * SettingsViewModel.
 */
package twofactorsetup

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mukesh.OnOtpCompletionListener
import app.binding.OtpScrollBinding
import app.ui.common.observeNonNull
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import twofactorscene.TwoFactorSettingsSetupAppScene
import app.settings.SettingsViewModel
import app.util2.ClipboardHelper
import app.core.AMUtils
import com.norravel.ashleymadison.xgen.R

class TwoFactorAppSetupFragment : Fragment(), OnOtpCompletionListener, ClipboardManager.OnPrimaryClipChangedListener {
    private lateinit var binding: OtpScrollBinding
    /**
     * Shared with the hosting activity, while appSetupViewModel below is scoped to this fragment.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModel()

    private val appSetupViewModel: AppSetupViewModel by viewModel()

    /**
     * Set in registerClipboardListener; each clipboard event and key tap wraps it in a new
     * ClipboardHelper.
     */
    private var clipboardManager: ClipboardManager? = null
    /**
     * These colour values stay 0 until loadColors runs in onViewCreated.
     */
    private var defaultLineColor = 0
    private var errorColor = 0
    private var successColor = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OtpScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering stops the system clipboard service from calling this fragment after its
        // view, and binding, are gone.
        clipboardManager?.removePrimaryClipChangedListener(this)
    }

    override fun onPrimaryClipChanged() {
        appSetupViewModel.onClipboardChanged(ClipboardHelper(clipboardManager))
    }

    override fun onOtpCompleted(otp: String) {
        appSetupViewModel.onOtpCompleted(otp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observation starts last. Effects from requestSecretKey are sent with postValue, so they
        // reach the main thread after this method returns and are still delivered.
        registerClipboardListener()
        loadColors()
        settingsViewModel.setTitleRes(R.string.totp_setup_title)
        setupViews()
        appSetupViewModel.requestSecretKey()
        setTooltipMessage()
        observeNonNull(appSetupViewModel.sceneState, ::onSceneChanged)
    }

    private fun registerClipboardListener() {
        // getSystemService returns an untyped object, so the cast is needed to register the
        // listener.
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager?.addPrimaryClipChangedListener(this)
    }

    private fun loadColors() {
        defaultLineColor = ContextCompat.getColor(requireContext(), R.color.otp_line_default)
        errorColor = ContextCompat.getColor(requireContext(), R.color.error_red)
        successColor = ContextCompat.getColor(requireContext(), R.color.otp_line_success)
    }

    private fun setTooltipMessage() {
        appSetupViewModel.setTooltipMessage(getString(R.string.totp_tooltip_first) + " " + getString(R.string.totp_tooltip_second))
    }

    private fun setupViews() {
        setupOtpTextWatcher()
        setupPasteClick()
        setupButtons()
        binding.otpView.setOtpCompletionListener(this)
    }

    private fun setupOtpTextWatcher() {
        binding.otpView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables verify, even a single digit. The first edit after an
                // error also clears the error styling. showError empties the text, which runs this
                // branch with empty input and disables verify.
                if (s != null && s.isNotEmpty()) {
                    setSubmitEnabled(true)
                    // The visibility of labelSeven serves as the marker that an error is currently
                    // shown.
                    if (binding.labelSeven.visibility == View.VISIBLE) {
                        resetOtpStyle()
                    }
                } else {
                    setSubmitEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun onSceneChanged(scene: TwoFactorSettingsSetupAppScene) {
        if (scene is TwoFactorSettingsSetupAppScene.Effect) {
            handleEffect(scene)
        }
    }

    private fun handleEffect(effect: TwoFactorSettingsSetupAppScene.Effect) {
        // Scenes that are not effects are ignored. Each effect's action runs inside
        // effect.runOnce.
        effect.runOnce {
            // CodeAccepted hands finishing the screen to the activity-level SettingsViewModel.
            // ErrorReported comes from a failed key request, while ShowError comes from a failed
            // code check.
            when (effect) {
                is TwoFactorSettingsSetupAppScene.Effect.OtpFromClipboard -> showOtpCode(effect.code)
                is TwoFactorSettingsSetupAppScene.Effect.CodeAccepted -> settingsViewModel.finish(null)
                is TwoFactorSettingsSetupAppScene.Effect.ShowError -> showError(effect.title, effect.message)
                is TwoFactorSettingsSetupAppScene.Effect.SubmitEnabled -> setSubmitEnabled(effect.enabled)
                is TwoFactorSettingsSetupAppScene.Effect.SecretKeyReceived -> showSecretKey(effect.secretKey)
                is TwoFactorSettingsSetupAppScene.Effect.ClipboardKeyDetected -> settingsViewModel.showMessage(getString(R.string.totp_key_copied))
                is TwoFactorSettingsSetupAppScene.Effect.ErrorReported -> settingsViewModel.showErrorMessage(effect.message)
            }
        }
    }

    private fun showOtpCode(code: String) {
        // Detaching first keeps setText from reaching onOtpCompleted for this code. The listener
        // is attached again after, so later completed entries are still auto-submitted.
        binding.otpView.setOtpCompletionListener(null)
        binding.otpView.setText(code)
        binding.otpView.setOtpCompletionListener(this)
    }

    private fun showSecretKey(secretKey: String?) {
        binding.labelOne.setText(secretKey)
    }

    /**
     * Shows only the title in labelSeven. The thicker error line is undone by resetOtpStyle, and
     * scrolling to the bottom brings the label into view.
     */
    private fun showError(title: String, message: String) {
        binding.otpView.setItemBackgroundColor(errorColor)
        binding.otpView.setLineColor(errorColor)
        binding.otpView.setLineWidth(4)
        binding.labelSeven.setText(title)
        binding.labelSeven.visibility = View.VISIBLE
        AMUtils.scrollToBottom(binding.scrollView)
        // Clearing the entry forces the user to type again, which fires the text watcher and
        // resets the style.
        binding.otpView.setText("")
    }

    private fun resetOtpStyle() {
        binding.otpView.setItemBackgroundColor(defaultLineColor)
        binding.otpView.setLineColor(defaultLineColor)
        // The label is made INVISIBLE rather than GONE, so its space in the layout stays reserved
        // and the layout does not shift when an error appears.
        binding.otpView.setLineWidth(0)
        binding.labelSeven.visibility = View.INVISIBLE
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        // secondaryButton is the verify button wired in setupButtons.
        binding.secondaryButton.isEnabled = enabled
    }

    private fun setupButtons() {
        // Verify starts disabled until the OTP view has text.
        setSubmitEnabled(false)
        binding.actionButton.setOnClickListener { onCancelClick() }
        binding.secondaryButton.setOnClickListener { onVerifyClick() }
    }

    private fun setupPasteClick() {
        // Tapping the secret-key label copies its text. On success the view model emits
        // ClipboardKeyDetected and a confirmation message is shown.
        binding.labelOne.setOnClickListener { onPasteClick() }
    }

    private fun onCancelClick() = settingsViewModel.onCancel()

    private fun onVerifyClick() {
        // Sends whatever the field holds at that moment, which may be shorter than a full code
        // because any non-empty text enables the button.
        appSetupViewModel.submitTypedOtp(binding.otpView.text.toString())
    }

    private fun onPasteClick() {
        val clipboardHelper = ClipboardHelper(clipboardManager)
        appSetupViewModel.copySecretKey(clipboardHelper, binding.labelOne.text)
    }
}
