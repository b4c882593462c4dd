/*
 * Loads a two-factor challenge on creation. On success, or on an error that still carries a login
 * response, it stores the response, restarts the expiry and resend countdowns and resets entry
 * state. Submitting sends the code with the stored response id to disableTwoFactor; success posts
 * verified, and failure posts a mapped message and clears the pasted code. onCleared disposes
 * pending calls and cancels both timers.
 */
package app.auth2

import io.reactivex.disposables.CompositeDisposable
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.netcheck.ErrorMessageMapper
import app.repository.TwoFactorRepository
import app.util2.ClipboardHelper
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.data.model.error.TwoFactorError
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorLoginResponse
import java.util.concurrent.TimeUnit

class TwoFactorViewModel(
        private val settingsRepository: TwoFactorRepository,
        private val errorHelper: ErrorMessageMapper
) : ViewModel() {

    private val _verified: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _errorMessage: MutableLiveData<String> = MutableLiveData<String>()



    private val _loginPrompted: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _codeEntryEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _secondsRemaining: MutableLiveData<Long> = MutableLiveData<Long>()
    private val _resendEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _submitError: MutableLiveData<String> = MutableLiveData<String>()
    private val _resendMessage: MutableLiveData<String> = MutableLiveData<String>()
    private val _pastedCode: MutableLiveData<String> = MutableLiveData<String>()
    private val _pasteAvailable: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _expired: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _codeNotEmpty: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Set only by applyLoginResponse. Its id goes with each submitted code, and its expiresIn and
     * codeResendTimeout seconds size the two timers.
     */
    private var twoFactorLoginResponse: TwoFactorLoginResponse? = null
    private var expiryTimer: CountDownTimer? = null
    private var resendTimer: CountDownTimer? = null
    private val disposables = CompositeDisposable()
    /**
     * Last clipboard code offered, so the same clipboard text is offered only once even when
     * checkClipboard is called repeatedly.
     */
    private var lastClipboardCode: String = ""
    /**
     * True from the start of a fetch until its response or error arrives; retryLoad starts no new
     * fetch while it is set.
     */
    private var intialloads: Boolean = false
    /**
     * Set when a code is submitted and cleared only on failure, so after a successful submit the
     * clipboard is no longer read.
     */
    private var codeSubmitting: Boolean = false
    private var autoSubmitEnabled: Boolean = false

    val codeEntryEnabled: MutableLiveData<Boolean>
        get() = _codeEntryEnabled

    val pasteAvailable: MutableLiveData<Boolean>
        get() = _pasteAvailable

    val resendMessage: MutableLiveData<String>
        get() = _resendMessage

    val submitError: MutableLiveData<String>
        get() = _submitError

    val pastedCode: MutableLiveData<String>
        get() = _pastedCode

    val resendEnabled: MutableLiveData<Boolean>
        get() = _resendEnabled

    val loginPrompted: MutableLiveData<Boolean>
        get() = _loginPrompted

    val errorMessage: MutableLiveData<String>
        get() = _errorMessage

    val expired: MutableLiveData<Boolean>
        get() = _expired

    val secondsRemaining: MutableLiveData<Long>
        get() = _secondsRemaining

    val codeNotEmpty: MutableLiveData<Boolean>
        get() = _codeNotEmpty

    val verified: MutableLiveData<Boolean>
        get() = _verified

    /**
     * The challenge fetch starts right away, so the view makes no call to begin loading.
     */
    init {
        _resendEnabled.postValue(false)
        _codeNotEmpty.postValue(false)
        fetchLoginResponse()
    }

    fun checkClipboard(clipboardUtils: ClipboardHelper) {
        if (!codeSubmitting) {
            val code: String? = clipboardUtils.readClipboardText()
            // Accepts only six-digit text that differs from the last code offered; null or other
            // clipboard contents leave all state unchanged.
            if (code != null && HtmlTextFormatter.isSixDigitCode(code) && code != lastClipboardCode) {
                _pasteAvailable.postValue(true)
                _pastedCode.postValue(code)
                lastClipboardCode = code
            }
        }
    }

    fun onCodeChanged(code: String) {
        _codeNotEmpty.postValue(code.length > 0)
        // With auto-submit on, any non-empty input re-posts codeEntryEnabled as true; empty input
        // only updates codeNotEmpty.
        if (autoSubmitEnabled && code.length > 0) {
            _codeEntryEnabled.postValue(true)
        }
    }

    fun retryLoad() {
        if (!intialloads) {
            fetchLoginResponse()
        }
    }

    fun submitCode(code: String) {
        submitCodeInternal(code)
    }

    fun setAutoSubmitEnabled(enabled: Boolean) {
        autoSubmitEnabled = enabled
    }

    private fun cancelTimers() {
        expiryTimer?.cancel()
        resendTimer?.cancel()
    }

    private fun fetchLoginResponse() {
        intialloads = true
        disposables.add(
            settingsRepository.getTwoFactorLogin(
                { response -> onLoginResponse(response) },
                { error -> onLoadError(error) }
            )
        )
    }

    /**
     * loginPrompted is posted only while the fetch is still marked in flight; clearing the flag
     * afterwards lets retryLoad fetch again.
     */
    private fun onLoginResponse(response: TwoFactorLoginResponse) {
        applyLoginResponse(response)
        if (intialloads) {
            _loginPrompted.postValue(true)
        }
        intialloads = false
    }

    /**
     * An error can still carry a login response. In that case the screen proceeds as after success
     * but without loginPrompted; otherwise the parsed message goes to errorMessage.
     */
    private fun onLoadError(error: Throwable) {
        val parsed: TwoFactorError = errorHelper.toTwoFactorError(error)
        val loginResponse: TwoFactorLoginResponse? = parsed.getLoginResponse()
        if (loginResponse != null) {
            applyLoginResponse(loginResponse)
        } else {
            _errorMessage.postValue(parsed.message)
        }
        intialloads = false
    }

    /**
     * Timers restart before the entry state is reset, and resendEnabled goes back to false until
     * the new resend countdown finishes.
     */
    private fun applyLoginResponse(response: TwoFactorLoginResponse) {
        twoFactorLoginResponse = response
        startTimers()
        _resendMessage.postValue(response.codeResendTimeout.toString())
        _codeEntryEnabled.postValue(true)
        _pastedCode.postValue("")
        _expired.postValue(false)
        _resendEnabled.postValue(false)
    }

    private fun startTimers() {
        // Cancelling first keeps a repeated response from leaving older countdowns running, which
        // would post expired or resendEnabled early.
        cancelTimers()
        startExpiryTimer()
        startResendTimer()
    }

    private fun startExpiryTimer() {
        // A missing response gives a zero-length timer. Example: expiresIn 300 gives 300_000 ms,
        // counted down in 1_000 ms steps; onTick posts the remaining milliseconds, not seconds,
        // and onFinish posts 0 and expired.
        val expiresMillis: Long = TimeUnit.SECONDS.toMillis(twoFactorLoginResponse?.expiresIn ?: 0)
        expiryTimer = object : CountDownTimer(expiresMillis, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                _secondsRemaining.postValue(millisUntilFinished)
            }

            override fun onFinish() {
                _secondsRemaining.postValue(0L)
                _expired.postValue(true)
            }
        }
        expiryTimer?.start()
    }

    private fun startResendTimer() {
        // Same conversion, e.g. codeResendTimeout 30 gives 30_000 ms; ticks do nothing, and only
        // the finish enables resending.
        val resendMillis: Long = TimeUnit.SECONDS.toMillis(twoFactorLoginResponse?.codeResendTimeout ?: 0)
        resendTimer = object : CountDownTimer(resendMillis, 1_000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                _resendEnabled.postValue(true)
            }
        }
        resendTimer?.start()
    }

    private fun submitCodeInternal(code: String) {
        // Without a loaded response there is no id to send, so the code is dropped with no error
        // posted.
        if (twoFactorLoginResponse == null) {
            return
        }
        codeSubmitting = true
        _codeNotEmpty.postValue(false)
        disposables.add(
            settingsRepository.disableTwoFactor(
                twoFactorLoginResponse?.id,
                code,
                { onCodeVerified() },
                { error -> onSubmitFailed(error) }
            )
        )
    }

    private fun onCodeVerified() {
        _verified.postValue(true)
    }

    private fun onSubmitFailed(error: Throwable) {
        // Clearing codeSubmitting lets clipboard checks resume, so a new code can be offered after
        // a failed attempt.
        val message: String = errorHelper.toUserMessage(error)
        _submitError.postValue(message)
        _pastedCode.postValue("")
        codeSubmitting = false
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending callbacks from posting after clearing and halts both countdowns.
        disposables.dispose()
        cancelTimers()
    }
}
