/*
 * Drives the authenticator-app (TOTP) setup screen. requestSecretKey asks the repository to enable
 * TOTP, keeps the returned request id and emits the secret key. A code that is typed, completed or
 * taken from the clipboard is then sent with that id to verifyCode, so the key must be requested
 * before any verification. Every result reaches the screen as an Effect posted to the single
 * sceneEvents LiveData. All Rx subscriptions are collected and disposed together when the
 * ViewModel is cleared.
 */
package twofactorsetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import app.netcheck.ErrorMessageMapper
import app.prefs.AppPreferences
import app.repository.TwoFactorRepository
import twofactorscene.TwoFactorSettingsSetupAppScene
import app.util2.ClipboardHelper
import app.util2.HtmlTextFormatter
import io.reactivex.disposables.CompositeDisposable

class AppSetupViewModel(
    private val settingsRepository: TwoFactorRepository,
    private val errorHelper: ErrorMessageMapper,
    private val amPreferences: AppPreferences
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val sceneEvents = MutableLiveData<TwoFactorSettingsSetupAppScene>()
    val sceneState: LiveData<TwoFactorSettingsSetupAppScene> = sceneEvents

    /**
     * Holds the last clipboard code forwarded, so copying the same code twice posts it only once.
     */
    private var lastClipboardText: String = ""
    private var tooltipMessage: String? = null

    private var isSubmitting = false
    /**
     * Null until requestSecretKey succeeds; verifyOtp passes whatever value it holds at that
     * moment.
     */
    private var requestId: String? = null

    fun onOtpCompleted(otp: String) = verifyOtp(otp)

    fun onClipboardChanged(clipboardHelper: ClipboardHelper) {
        // Clipboard changes are ignored while a code is being verified.
        if (isSubmitting) return
        val text = clipboardHelper.readClipboardText()
        // For example, copying "123456" posts OtpFromClipboard once, and copying "123456" again
        // does nothing; only text accepted by isSixDigitCode is considered.
        if (text != null && HtmlTextFormatter.isSixDigitCode(text) && text != lastClipboardText) {
            sceneEvents.postValue(TwoFactorSettingsSetupAppScene.Effect.OtpFromClipboard(text))
            lastClipboardText = text
        }
    }

    fun submitTypedOtp(otp: String) = verifyOtp(otp)

    private fun verifyOtp(otp: String) {
        // Set before the request so clipboard events during verification are dropped; only the
        // error callback clears it.
        isSubmitting = true
        sceneEvents.postValue(TwoFactorSettingsSetupAppScene.Effect.SubmitEnabled(false))
        // Values are nullable because tooltipMessage stays null unless setTooltipMessage ran
        // first.
        val body = HashMap<String, String?>().apply {
            put("method", TwoFactorMethod.TOTP.key)
            put("code", otp)
            put("field_type", "toggle button")
            put("location", "settings - Native Android")
            put("tooltip", tooltipMessage)
        }

        disposables.add(
            settingsRepository.verifyCode(
                requestId,
                body,
                false,
                {
                    // Preferences record TOTP as enabled and chosen before CodeAccepted is posted,
                    // so they are already updated when the screen finishes.
                    amPreferences.setTwoFactorEnabled(true)
                    amPreferences.setTwoFactorMethod(TwoFactorMethod.TOTP.key)
                    sceneEvents.postValue(TwoFactorSettingsSetupAppScene.Effect.CodeAccepted())
                },
                { error ->
                    sceneEvents.postValue(TwoFactorSettingsSetupAppScene.Effect.ShowError(errorHelper.toUserMessage(error), ""))
                    // Clearing the flag after a failure lets clipboard codes through again.
                    isSubmitting = false
                }
            )
        )
    }

    fun requestSecretKey() {
        disposables.add(
            settingsRepository.enableTwoFactor(
                TwoFactorMethod.TOTP.key,
                null,
                false,
                { response ->
                    requestId = response.id
                    // requestId is stored before the key is emitted, so any verification started
                    // after the key appears carries the id.
                    sceneEvents.postValue(TwoFactorSettingsSetupAppScene.Effect.SecretKeyReceived(response.secretKey))
                },
                { error ->
                    sceneEvents.postValue(TwoFactorSettingsSetupAppScene.Effect.ErrorReported(errorHelper.toUserMessage(error)))
                }
            )
        )
    }

    fun copySecretKey(clipboardHelper: ClipboardHelper, text: CharSequence?) {
        // The confirmation effect is posted only when copyText reports success.
        val copied = clipboardHelper.copyText("am_totp_key", text)
        if (copied) sceneEvents.postValue(TwoFactorSettingsSetupAppScene.Effect.ClipboardKeyDetected())
    }

    fun setTooltipMessage(tooltipMessage: String) {
        this.tooltipMessage = tooltipMessage
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing drops the pending enable or verify callbacks, so none of them post after the
        // ViewModel is gone.
        disposables.dispose()
    }
}
