/*
 * Sends a typed or pasted code to getPhoneVerification and tracks whether a submit is pending.
 * Success posts loading true, while an error posts a mapped message, clears the pasted code and
 * lets clipboard checks resume. With auto-submit on, any non-empty input posts autoSubmit for the
 * view to act on.
 */
package app.auth2

import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.netcheck.ErrorMessageMapper
import app.repository.SettingsRepository
import app.util2.ClipboardHelper
import app.util2.HtmlTextFormatter

/**
 * Drives authenticator-app code entry at log-in (the code elevates the session token). It offers a
 * six-digit clipboard code once and stops reading the clipboard while a submit is pending.
 */
class VerificationCodeViewModel(
        private val settingsRepository: SettingsRepository,
        private val errorHelper: ErrorMessageMapper
) : ViewModel() {

    private val _autoSubmit: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _pasteAvailable: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _errorMessage: MutableLiveData<String> = MutableLiveData<String>()
    private val _pastedCode: MutableLiveData<String> = MutableLiveData<String>()
    private val _codeNotEmpty: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private var autoSubmitEnabled: Boolean = false
    /**
     * Set by submitCode and cleared only in onSubmitError, so clipboard reading stays off after a
     * successful submit.
     */
    private var codeSubmitting: Boolean = false
    /**
     * Holds the last offered code; identical clipboard text is not offered again.
     */
    private var lastClipboardCode: String = ""
    private val disposables = CompositeDisposable()

    val autoSubmit: MutableLiveData<Boolean>
        get() = _autoSubmit

    val pasteAvailable: MutableLiveData<Boolean>
        get() = _pasteAvailable

    val errorMessage: MutableLiveData<String>
        get() = _errorMessage

    val pastedCode: MutableLiveData<String>
        get() = _pastedCode

    val codeNotEmpty: MutableLiveData<Boolean>
        get() = _codeNotEmpty

    val loading: MutableLiveData<Boolean>
        get() = _loading

    init {
        _codeNotEmpty.postValue(false)
    }

    fun checkClipboard(clipboardUtils: ClipboardHelper) {
        if (!codeSubmitting) {
            val code: String? = clipboardUtils.readClipboardText()
            // Null, non-six-digit or repeated clipboard text leaves all state unchanged.
            if (code != null && HtmlTextFormatter.isSixDigitCode(code) && code != lastClipboardCode) {
                _pasteAvailable.postValue(true)
                _pastedCode.postValue(code)
                lastClipboardCode = code
            }
        }
    }

    fun onCodeChanged(code: String) {
        _codeNotEmpty.postValue(code.length > 0)
        if (autoSubmitEnabled && code.length > 0) {
            _autoSubmit.postValue(true)
        }
    }

    /**
     * Each call adds a new request to disposables, and codeNotEmpty is posted false as the request
     * starts.
     */
    fun submitCode(code: String) {
        codeSubmitting = true
        _codeNotEmpty.postValue(false)
        disposables.add(
                settingsRepository.getPhoneVerification(code,
                        { showLoading() },
                        { error: Throwable -> onSubmitError(error) }
                )
        )
    }

    /**
     * Read by onCodeChanged; it only affects inputs arriving after the call.
     */
    fun setAutoSubmitEnabled(enabled: Boolean) {
        autoSubmitEnabled = enabled
    }

    /**
     * Runs as the success callback; loading true is the only signal that the code was accepted.
     */
    private fun showLoading() {
        _loading.postValue(true)
    }

    private fun onSubmitError(error: Throwable) {
        val message: String = errorHelper.toUserMessage(error)
        _errorMessage.postValue(message)
        _pastedCode.postValue("")
        codeSubmitting = false
    }

    /**
     * Disposing drops any pending verification, so its callbacks do not post after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
