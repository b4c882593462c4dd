/*
 * Runs the screen where the user enters an SMS one-time code, both during two-factor setup and for
 * verification. On view creation it reads the phone number and enable response from its arguments,
 * wires up the OTP field, the buttons and a clipboard listener, and restarts the view model's
 * timers. It then observes the view model's state and turns each HandledOtpAction into one UI
 * update. User input goes the other way: completing or confirming a code, resending and cancelling
 * call into this screen's view model or the activity-scoped SettingsViewModel, whose isSetup()
 * flag picks titles, messages and how the screen closes.
 */
package app.twofactor.smsentercode

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.binding.OtpSheetBinding
import app.dialog.GenericDialogFragment
import app.ui.common.scrollToBottomDelayed
import app.alertdialog.ClickListener
import logging.Logger
import app.settings.SettingsViewModel
import app.ui.common.observeNonNull
import app.ui.effects.ViewFader
import app.util2.ClipboardHelper
import app.util2.HtmlTextFormatter

import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.OtpSmsEnterCode
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.setup.sms.entercode.TwoFactorSettingsSetupSmsEnterCodeViewModel
import app.ui.otp.OtpAction
import app.ui.otp.OtpAction.HandledOtpAction
import com.mukesh.OnOtpCompletionListener

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale
import java.util.concurrent.TimeUnit

class TwoFactorSmsEnterCodeFragment : Fragment(),
        OnOtpCompletionListener,
        ClipboardManager.OnPrimaryClipChangedListener {

    companion object {

        private const val ARG_PHONE_NUMBER = "2fa_phone_number"
        private const val ARG_2FA_ENABLE_RESPONSE = "2fa_enable_response"

        /**
         * Both values go into the argument bundle, not into fields, so they survive re-creation.
         * Either may be null, and onViewCreated reads them back from the bundle.
         */
        fun newInstance(phoneNumber: String?, enable: TwoFactorEnableResponse?) =
                TwoFactorSmsEnterCodeFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PHONE_NUMBER, phoneNumber)
                        putParcelable(ARG_2FA_ENABLE_RESPONSE, enable)
                    }
                }
    }

    /**
     * Assigned in onCreateView. Every setup step called from onViewCreated uses it, so none of
     * them may run before inflation.
     */
    private lateinit var binding: OtpSheetBinding
    private var phoneNumber: String? = null

    /**
     * Created in onAttach and dereferenced with !! in setToastVisible, so that method must only
     * run while the fragment is attached.
     */
    private var snackbarHelper: ViewFader? = null
    private var clipboardManager: ClipboardManager? = null

    /**
     * This and the three colours below stay 0 until loadColors runs in onViewCreated. The error,
     * timer and clear methods assume they are already loaded.
     */
    @ColorInt
    private var timerInactiveColor: Int = 0

    @ColorInt
    private var otpNeutralColor: Int = 0

    @ColorInt
    private var otpErrorBackgroundColor: Int = 0

    @ColorInt
    private var activeColor: Int = 0

    /**
     * Scoped to the activity, so the setup-or-verify flag, the title and the finish and cancel
     * calls are shared with the host. The viewModel below belongs to this fragment alone.
     */
    private val sharedViewModel: SettingsViewModel by activityViewModel()

    private val viewModel: TwoFactorSettingsSetupSmsEnterCodeViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        snackbarHelper = ViewFader(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = OtpSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stops the timers and unregisters the clipboard listener so neither keeps calling into a view
     * that is gone. The next onViewCreated registers the listener again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cancelTimers()
        clipboardManager?.removePrimaryClipChangedListener(this)
    }

    /**
     * On each primary clip change, the view model gets a helper wrapping the current manager and
     * decides what to do with the clip.
     */
    override fun onPrimaryClipChanged() {
        viewModel.checkClipboard(ClipboardHelper(clipboardManager))
    }

    /**
     * Order matters here. Colours load before anything is styled, and readArguments sets
     * viewModel.enableResponse before the timers restart. State is observed before
     * onVisibilityChanged, so the actions that call produces reach onSceneChanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        phoneNumber = requireArguments().getString(ARG_PHONE_NUMBER)
        sharedViewModel.setTitleRes(
            if (sharedViewModel.isSetup())
                R.string.securityScreen_twoFA_setup
            else
                R.string.two_FA_verify
        )
        loadColors()
        setupResendText()
        setupHeader()
        setupOtpView()
        registerClipboardListener()
        readArguments()
        setToastVisible(false)
        viewModel.restartTimers()
        observeNonNull(viewModel.state, ::onSceneChanged)
        viewModel.onVisibilityChanged(sharedViewModel.isSetup())
    }

    /**
     * Only HandledOtpAction values are dispatched. Any other OtpAction kind is ignored here.
     */
    private fun onSceneChanged(scene: OtpAction) {
        (scene as? HandledOtpAction)?.let { handledAction ->
            dispatchScene(handledAction)
        }
    }

    /**
     * The two hint strings are joined with a single space, and the result is passed to the view
     * model as the tooltip text.
     */
    private fun setupHeader() {
        viewModel.setTooltipMessageForCCPA(
            getString(R.string.verifyCode_hintResend01) + " " +
                    getString(R.string.verifyCode_hintResend02)
        )
    }

    /**
     * All work is wrapped in the action's runOnce. Each subtype maps to exactly one UI change,
     * from a message to a timer tick.
     */
    private fun dispatchScene(action: HandledOtpAction) {
        action.runOnce {
            when (action) {
                is HandledOtpAction.MessageShown -> sharedViewModel.showMessage(action.message)
                is HandledOtpAction.CodeSubmitted -> setOtpValue(action.code)
                is HandledOtpAction.Completed -> onNewCodeSent()
                is HandledOtpAction.Cancelled -> onCloseRequested()
                is HandledOtpAction.ErrorWithText -> showError(action.error, action.otpText)
                is HandledOtpAction.ButtonState -> {
                    binding.secondButton.isEnabled = action.enabled
                }
                is HandledOtpAction.Timer -> updateTimer(action.millis)
                is HandledOtpAction.Dismissed -> resetTimer()
                is HandledOtpAction.LoadingState -> setToastVisible(action.visible)
                is HandledOtpAction.SmsCodeReceived -> showEnterCodeScene(action.data)
            }
        }
    }

    /**
     * Called by the OTP view once the code is complete. It submits through onCodeSubmitted, while
     * the confirm button goes through onCodeEntered.
     */
    override fun onOtpCompleted(otp: String) {
        viewModel.onCodeSubmitted(otp, sharedViewModel.isSetup())
    }

    /**
     * After a resend, this clears the error styling and the typed code, sets the timer to the
     * inactive colour and fades the resend label out. The message comes from the translations in
     * setup mode and from a string resource otherwise.
     */
    private fun onNewCodeSent() {
        clearOtpError()
        binding.otpView.setText("")
        resetTimerColor()
        setToastVisible(false)
        val message = if (sharedViewModel.isSetup())
            viewModel.otpTranslation.otp.smsEnterCode.newCodeSentMessage
        else
            getString(R.string.verify_codeResent)
        sharedViewModel.showMessage(message)
    }

    /**
     * In setup mode the flow ends only when the success dialog's button is pressed. In
     * verification mode it finishes at once.
     */
    private fun onCloseRequested() {
        if (sharedViewModel.isSetup())
            showVerifySuccessDialog()
        else
            sharedViewModel.finish(null)
    }

    /**
     * The expiry text is cut at the first "<" and then at the first "{", then trimmed. For
     * example, "Code expires in {time} <b>" becomes "Code expires in".
     */
    private fun showEnterCodeScene(data: OtpSmsEnterCode) {
        showMaskedPhone(phoneNumber, data.sentCodeMessage + "\n\n" + data.haveNotReceivedMessage)
        sharedViewModel.setTitle(data.title)
        binding.titleView.text = data.confirmationCode.header
        binding.labelOne.text = data.requestCodeNewButton
        binding.labelTwo.text = data.codeExpiryText.substringBefore("<").substringBefore("{").trim()
        binding.firstButton.text = data.cancelButton
        binding.secondButton.text = data.confirmButton
        binding.hintView.text = ""
    }

    /**
     * The listener's onClick is empty, so only onSelected finishes the shared flow.
     */
    private fun showVerifySuccessDialog() {
        val translation = viewModel.otpTranslation.otp.smsVerifySuccess
        GenericDialogFragment.newInstance(
                translation.title,
                translation.content,
                translation.actionButton,
                object : ClickListener {
                    override fun onSelected(which: Int) {
                        sharedViewModel.finish(null)
                    }

                    override fun onClick(id: Int, which: Int, object_: Parcelable?) {
                    }
                }
        )
            .show(parentFragmentManager, "OTP")
    }

    /**
     * The maskedPhoneNumber placeholder is filled with the number, or with an empty string when
     * the number is null.
     */
    private fun showMaskedPhone(phoneNumber: String?, text: String) {
        binding.messageView.text = HtmlTextFormatter.formatMessage(
                text,
                mapOf("maskedPhoneNumber" to phoneNumber.orEmpty())
        )
    }

    /**
     * Confirm starts disabled. The text watcher in setupOtpView enables it as soon as the field
     * holds any text.
     */
    private fun setupClickListeners() {
        binding.firstButton.setOnClickListener(::onCancelClicked)
        binding.secondButton.setOnClickListener(::onConfirmClicked)
        binding.labelOne.setOnClickListener(::onResendClicked)

        binding.otpView.setOnClickListener(::onOtpClicked)
        binding.secondButton.isEnabled = false
    }

    private fun onCancelClicked(view: View) {
        sharedViewModel.onCancel()
    }

    private fun onConfirmClicked(view: View) {
        viewModel.onCodeEntered(binding.otpView.text.toString(), sharedViewModel.isSetup())
    }

    private fun onResendClicked(view: View) {
        viewModel.requestSmsCode(phoneNumber, sharedViewModel.isSetup())
    }

    /**
     * Scrolls the scroll view to the bottom after a delay of 200 passed to scrollToBottomDelayed.
     */
    private fun onOtpClicked(view: View) {
        binding.scrollView.scrollToBottomDelayed(200)
    }

    /**
     * The listener stays registered on this manager until onDestroyView removes it.
     */
    private fun registerClipboardListener() {
        clipboardManager = requireContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager?.addPrimaryClipChangedListener(this)
    }

    private fun loadColors() {
        timerInactiveColor = ContextCompat.getColor(requireContext(), R.color.ci_gray_dark)
        otpNeutralColor = ContextCompat.getColor(requireContext(), R.color.ci_gray)
        otpErrorBackgroundColor = ContextCompat.getColor(requireContext(), R.color.ci_red_pastel)
        activeColor = ContextCompat.getColor(requireContext(), R.color.ci_red)
    }

    /**
     * The argument is read as a Parcelable and then cast with as?, so a missing or different value
     * leaves enableResponse null. In setup mode the method stops after storing it. Otherwise it
     * shows the resend instructions with the timeout, or an empty string if the response or its
     * timeout is null.
     */
    private fun readArguments() {
        val response = requireArguments().getParcelable<Parcelable>(ARG_2FA_ENABLE_RESPONSE) as? TwoFactorEnableResponse
        Logger.log("test123 response $response")
        viewModel.enableResponse = response
        if (sharedViewModel.isSetup()) {
            return
        }
        showResendMessage(
                phoneNumber,
                response?.codeResendTimeout?.toString() ?: ""
        )
    }

    /**
     * Any non-empty text enables confirm. It also clears the error styling, but only while the
     * error label textFour is visible. Empty text disables confirm again.
     */
    private fun setupOtpView() {
        setupClickListeners()
        binding.otpView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true) {
                    binding.secondButton.isEnabled = true
                    if (binding.textFour.visibility == View.VISIBLE) {
                        clearOtpError()
                    }
                } else {
                    binding.secondButton.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) = Unit

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) = Unit
        })
        binding.otpView.setOtpCompletionListener(this)
        binding.otpView.requestFocus()
    }

    /**
     * The underline spans the whole string, from 0 to its length, with no span flags.
     */
    private fun setupResendText() {
        val underlineSpannable = SpannableString(getString(R.string.verify_requestNewCode))
        underlineSpannable.setSpan(UnderlineSpan(), 0, underlineSpannable.length, 0)
        binding.labelOne.text = underlineSpannable
    }

    private fun showResendMessage(phoneNumber: String?, remaining: String) {
        binding.messageView.text = getString(R.string.verify_instructionsAfterResend, phoneNumber, remaining)
    }

    /**
     * Shows whole minutes plus the leftover seconds. For example, 125000 ms gives 2 minutes and
     * 125 − 120 = 5 seconds, shown as "2:05". Locale.US fixes the digit format.
     */
    private fun updateTimer(millis: Long) {
        binding.labelThree.text = String.format(
                Locale.US,
                "%01d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        )
    }

    /**
     * Switches the timer to the active colour and shows "0:00". resetTimerColor below sets the
     * inactive colour instead.
     */
    private fun resetTimer() {
        binding.labelThree.setTextColor(activeColor)
        updateTimer(0L)
    }

    private fun resetTimerColor() {
        binding.labelThree.setTextColor(timerInactiveColor)
    }

    /**
     * Fades the resend label, labelOne, in or out with the short duration. It relies on
     * snackbarHelper having been created in onAttach.
     */
    private fun setToastVisible(visible: Boolean) {
        if (visible) {
            snackbarHelper!!.fadeIn(binding.labelOne, ViewFader.Duration.SHORT)
        } else {
            snackbarHelper!!.fadeOut(binding.labelOne, ViewFader.Duration.SHORT)
        }
    }

    private fun showError(title: String, text: String) {
        // The field is given the text carried by the action first, and the error styling and
        // text are set after it.
        binding.otpView.setText(text)
        // clearOtpError undoes each of these styling steps: background, line colour, line width
        // and the visible textFour.
        binding.otpView.setItemBackgroundColor(otpErrorBackgroundColor)
        binding.otpView.setLineColor(activeColor)
        binding.otpView.setLineWidth(4)
        // textFour is the label the text watcher checks to decide whether typing should clear the
        // error.
        binding.textFour.text = title
        binding.textFour.visibility = View.VISIBLE
    }

    // The completion listener is detached before the code is filled in and attached again after
    private fun setOtpValue(text: String) {
        // Without this, setting the text would fire onOtpCompleted, and the code would be
        // submitted without any input from the user.
        binding.otpView.setOtpCompletionListener(null)
        binding.otpView.setText(text)
        binding.otpView.setOtpCompletionListener(this)
    }

    /**
     * Restores the neutral background and line colour, sets the line width to 0 and hides
     * textFour. The entered text is left as it is.
     */
    private fun clearOtpError() {
        binding.otpView.setItemBackgroundColor(otpNeutralColor)
        binding.otpView.setLineColor(otpNeutralColor)
        binding.otpView.setLineWidth(0)
        binding.textFour.visibility = View.GONE
    }
}
