/*
 * Runs the screen for setting up SMS two-factor sign-in. It asks the repository to enable SMS
 * codes, then starts an expiry countdown and a resend countdown from the response. It verifies
 * codes that are typed, submitted or pasted from the clipboard. Every outcome reaches the UI only
 * as an OtpAction posted to state. requestInFlight and verifyInFlight stop duplicate requests, and
 * a successful enable must set enableResponse before verifyCode does anything.
 */
package com.norravel.ashleymadison.xgen.ui.twofactorsettings.setup.sms.entercode

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.TranslationType
import app.netcheck.ErrorMessageMapper
import app.prefs.AppPreferences
import app.repository.TwoFactorRepository
import app.ui.base.BaseViewModel
import app.ui.otp.OtpAction
import app.ui.otp.OtpAction.HandledOtpAction
import app.util2.ClipboardHelper
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.data.model.translation.OtpSmsEnterCode
import com.norravel.ashleymadison.xgen.data.model.translation.OtpTranslation
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class TwoFactorSettingsSetupSmsEnterCodeViewModel(
    private val errorHelper: ErrorMessageMapper,
    private val sessionPreferences: AppPreferences,
    private val tempPreferences: AppPreferences,
    private val settingsRepository: TwoFactorRepository,
    private val translationsRepository: TranslationsRepository,
) : BaseViewModel() {

    private var tooltipMessage: String? = null

    private var expiryTimer: CountDownTimer? = null
    private var resendTimer: CountDownTimer? = null
    private var requestInFlight = false
    private var verifyInFlight = false

    private val disposables = CompositeDisposable()
    private val mutableState = MutableLiveData<OtpAction>()
    val state: LiveData<OtpAction> = mutableState
    var enableResponse: TwoFactorEnableResponse? = null
    private var lastClipboardCode: String = ""
    /**
     * Returns an empty OtpTranslation until a translation load has finished, whether it succeeded
     * or failed.
     */
    val otpTranslation: OtpTranslation
        get() = storedOtpTranslation ?: OtpTranslation()
    private var storedOtpTranslation: OtpTranslation? = null

    /**
     * Runs each time the screen becomes visible, so translations are fetched again on every show.
     */
    private fun getOtpTranslations() {
        async {
            val result = translationsRepository.getTranslations<OtpTranslation>(TranslationType.OTP)
            result.onSuccess { otpTranslation ->
                storedOtpTranslation = otpTranslation
                mutableState.postValue(HandledOtpAction.SmsCodeReceived(otpTranslation.otp.smsEnterCode))
            }.onFailure {
                // Fall back to empty translations so the screen still renders
                storedOtpTranslation = OtpTranslation()
                mutableState.postValue(HandledOtpAction.SmsCodeReceived(OtpSmsEnterCode()))
            }
        }
    }

    /**
     * Calls made while an enable request is pending are ignored; either repository callback clears
     * the flag.
     */
    fun requestSmsCode(password: String?, rememberDevice: Boolean) {
        if (requestInFlight) return
        enableTwoFactor(password, rememberDevice)
    }

    private fun enableTwoFactor(password: String?, rememberDevice: Boolean) {
        requestInFlight = true
        disposables.add(
            settingsRepository.enableTwoFactor(
                TwoFactorMethod.SMS.key,
                password,
                rememberDevice,
                {
                    requestInFlight = false
                    enableResponse = it
                    // Restarting cancels any earlier timers first, so requesting a new code never
                    // leaves two countdowns posting ticks.
                    restartTimers()
                    mutableState.postValue(HandledOtpAction.Completed())
                },
                {
                    requestInFlight = false
                    mutableState.postValue(HandledOtpAction.MessageShown(errorHelper.toUserMessage(it)))
                },
            ),
        )
    }

    private fun startExpiryTimer() {
        enableResponse?.let {
            // expiryTime is the code's expiry in epoch seconds; the countdown runs until then,
            // ticking once per second, then dismisses the screen.
            expiryTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(it.expiryTime) - System.currentTimeMillis(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    mutableState.postValue(HandledOtpAction.Timer(millisUntilFinished))
                }

                override fun onFinish() {
                    mutableState.postValue(HandledOtpAction.Dismissed())
                }
            }.also(CountDownTimer::start)
        }
    }

    private fun startResendTimer() {
        enableResponse?.let {
            // Signals once the code may be requested again
            resendTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(it.codeResendTimeout), 1000) {
                override fun onTick(millisUntilFinished: Long) = Unit

                override fun onFinish() {
                    mutableState.postValue(HandledOtpAction.LoadingState(true))
                }
            }.also(CountDownTimer::start)
        }
    }

    /**
     * Safe calls make this a no-op when no timer has been started yet.
     */
    fun cancelTimers() {
        expiryTimer?.cancel()
        resendTimer?.cancel()
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            getOtpTranslations()
        }
    }

    fun checkClipboard(clipboardUtils: ClipboardHelper) {
        // Once a verification has started, clipboard codes are no longer offered.
        if (verifyInFlight) return
        val clipText = clipboardUtils.readClipboardText()
        // Offer a copied code only once per distinct value
        if (clipText != null && HtmlTextFormatter.isSixDigitCode(clipText) && clipText != lastClipboardCode) {
            mutableState.postValue(HandledOtpAction.CodeSubmitted(clipText))
            // Remembering the value means later checks with the same clipboard text post nothing.
            lastClipboardCode = clipText
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added by enableTwoFactor and verifyCode.
        disposables.dispose()
    }

    private fun verifyCode(code: String, isToggle: Boolean) {
        // Returns silently when no code has been requested yet, because the verify call needs the
        // id from the enable response.
        if (enableResponse == null) return
        verifyInFlight = true
        // The button is disabled before the request and is not re-enabled here on either result.
        mutableState.postValue(HandledOtpAction.ButtonState(false))
        disposables.add(
            settingsRepository.verifyCode(
                enableResponse?.id,
                HashMap<String, String?>().apply {
                    put("method", TwoFactorMethod.SMS.key)
                    put("code", code)
                    put("field_type", "toggle button")
                    put("location", "settings - Native Android")
                    // The tooltip value stays null until setTooltipMessageForCCPA has been called.
                    put("tooltip", tooltipMessage)
                },
                isToggle,
                {
                    // On the toggle path, only a temporary completion flag is stored. Otherwise
                    // the session preferences record SMS as the enabled method. verifyInFlight
                    // stays set after success.
                    if (isToggle) {
                        tempPreferences.putBoolean("otpCompleted", true)
                    } else {
                        sessionPreferences.setTwoFactorEnabled(true)
                        sessionPreferences.setTwoFactorMethod(TwoFactorMethod.SMS.key)
                    }
                    mutableState.postValue(HandledOtpAction.Cancelled())
                },
                {
                    // Clearing the flag after a failure lets clipboard codes be offered again for
                    // a retry.
                    verifyInFlight = false
                    mutableState.postValue(HandledOtpAction.ErrorWithText(errorHelper.toUserMessage(it, isToggle), ""))
                },
            ),
        )
    }

    /**
     * onCodeEntered and onCodeSubmitted both forward to verifyCode unchanged.
     */
    fun onCodeEntered(code: String, isToggle: Boolean) {
        verifyCode(code = code, isToggle = isToggle)
    }

    fun onCodeSubmitted(code: String, isToggle: Boolean) {
        verifyCode(code = code, isToggle = isToggle)
    }

    /**
     * Also runs after every successful enable response, so the countdowns follow the newest code.
     */
    fun restartTimers() {
        cancelTimers()
        startExpiryTimer()
        startResendTimer()
    }

    /**
     * The stored text is sent as "tooltip" in every later verify request.
     */
    fun setTooltipMessageForCCPA(tooltipMessageForCCPA: String) {
        tooltipMessage = tooltipMessageForCCPA
    }
}
