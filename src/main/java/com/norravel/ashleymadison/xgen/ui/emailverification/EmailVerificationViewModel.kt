/*
 * Drives an email verification dialog. It checks whether the profile's email is verified, sends or
 * re-requests a verification email, lets the user change the email with their password, and loads
 * the dialog's translated text. Results reach the UI through LiveData: loading brackets each
 * request, uiMessage and passwordMessage carry field states, snackBarResId and navigationEvents
 * fire once, and resultCode carries fixed numeric codes. Rx calls are kept in a
 * CompositeDisposable that onCleared disposes, while loadTranslation runs as a coroutine through
 * launch and so posts its values.
 */
package com.norravel.ashleymadison.xgen.ui.emailverification

import app.livedata.SingleLiveEvent
import textfield.TextFieldState
import androidx.lifecycle.MutableLiveData
import app.auth.ApiException
import app.config.TranslationType
import app.repository.PrivacyRepository
import app.session2.LogoutManager
import app.session2.LogoutReason
import app.ui.base.BaseViewModel
import app.ui.common.matchesUrlPattern
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.EmailVerificationTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class EmailVerificationViewModel(
    private val emailVerificationRepository: PrivacyRepository,
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository,
    private val logoutManager: LogoutManager,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {

    val resultCode = MutableLiveData<Int>()
    val currentEmail = MutableLiveData<String>()
    val uiMessage = MutableLiveData<TextFieldState>()
    val passwordMessage = MutableLiveData<TextFieldState>()
    val loading = MutableLiveData<Boolean>()
    val snackBarResId = SingleLiveEvent<Int>()
    val navigationEvents = SingleLiveEvent<EmailVerificationEvent>()
    val translationEvent = SingleLiveEvent<EmailVerificationTranslation>()

    private val disposables = CompositeDisposable()

    /**
     * Reads the cached profile on each access and is null when getProfile returns null.
     */
    val profileEmail
        get() = profileRepository.getProfile()?.email

    /**
     * Fetches a fresh profile and emits Verified only when that profile reports a verified email.
     * An unverified result or a fetch error emits nothing.
     */
    fun checkEmailVerified() {
        disposables.add(
            profileRepository.fetchProfile(
                onSuccess = {
                    if (it.isEmailVerified) {
                        navigationEvents.value = EmailVerificationEvent.Verified
                    }
                },
                onError = { Timber.e(it, "getProfile error") }
            )
        )
    }

    /**
     * Any exception, whether from getOrThrow on a failed fetch or from parsing, is caught and
     * answered with a default-constructed EmailVerificationTranslation, so an observer always
     * receives a value.
     */
    fun loadTranslation() {
        launch {
            try {
                val currentLanguage = translationsRepository.localeManager.langCode
                val type = TranslationType.EMAIL_VERIFICATION_POPUP
                val cached = translationsRepository.checkStoredTranslations(type)

                // The stored copy is used only when its language equals the current locale code.
                // For example, a copy stored for "en" while langCode is now "fr" is ignored and
                // the text is fetched again.
                val translation = if (cached != null && cached.language == currentLanguage) {
                    translationsRepository.gson.fromJson<EmailVerificationTranslation>(
                        cached.translations,
                        object : TypeToken<EmailVerificationTranslation>() {}.type
                    )
                } else {
                    val jsonString = translationsRepository.fetchTranslationsFromApi(type, currentLanguage)
                        .getOrThrow()
                        .toString()

                    // The raw JSON is stored before it is parsed, so a string that then fails to
                    // parse is still kept in storage.
                    translationsRepository.storeTranslation(type, currentLanguage, jsonString)

                    translationsRepository.gson.fromJson<EmailVerificationTranslation>(
                        jsonString,
                        object : TypeToken<EmailVerificationTranslation>() {}.type
                    )
                }
                // postValue is used because this runs on whatever thread the injected dispatcher
                // provides, and postValue accepts calls from any thread.
                translationEvent.postValue(translation)
            } catch (e: Exception) {
                Timber.e(e)
                translationEvent.postValue(EmailVerificationTranslation())
            }
        }
    }

    fun logoutToSignup() {
        logoutManager.logout(LogoutReason.GO_TO_SIGNUP)
    }

    fun navigateToVerified() {
        navigationEvents.value = EmailVerificationEvent.Verified
    }

    /**
     * Among HTTP errors, only a 400 response sets the field error; any other code leaves the UI
     * unchanged. Unexpected and network errors are shown as snack bars instead.
     */
    fun handleRequestError(e: ApiException) {
        when (e.kind) {
            ApiException.ErrorKind.HTTP -> {
                if (e.response()?.code() == HTTP_BAD_REQUEST) {
                    uiMessage.value = TextFieldState.ErrorState(messageResId = R.string.settings_reset_password_error_specific)
                }
            }

            ApiException.ErrorKind.UNEXPECTED -> {
                snackBarResId.value = R.string.network_error_something_wrong
            }

            ApiException.ErrorKind.NETWORK -> {
                snackBarResId.value = R.string.network_error_connect_internet
            }
        }
    }

    fun closeVerification() {
        navigationEvents.value = EmailVerificationEvent.Dismissed
    }

    /**
     * loading is cleared on both paths. On error, only an ApiException reaches handleRequestError,
     * so any other throwable just stops the spinner.
     */
    fun sendVerificationEmail() {
        loading.value = true
        val params = hashMapOf(
            "location" to "email verification modal - Native Android"
        )
        disposables.add(
            emailVerificationRepository.loadJsonArray(
                params = params,
                onSuccess = {
                    Timber.d("postVerificationEmail success")
                    uiMessage.value = TextFieldState.ValidState
                    loading.value = false
                    snackBarResId.value = R.string.settings_item_email_verification_sent
                },
                onError = {
                    Timber.e(it, "postVerificationEmail error")
                    loading.value = false
                    if (it is ApiException) {
                        handleRequestError(it)
                    }
                }
            )
        )
    }

    /**
     * Both success and error end with resultCode set to 102, after loading is cleared.
     */
    fun requestVerificationEmail() {
        loading.value = true
        // With no cached profile, the request is sent with an empty email.
        val email = profileRepository.getProfile()?.email ?: ""
        disposables.add(
            emailVerificationRepository.submitCcpaRequest(
                email = email,
                locationForCCPA = "invalid email address modal - Native Android",
                onSuccess = {
                    Timber.d("getVerificationEmail success")
                    loading.value = false
                    resultCode.value = 102
                },
                onError = {
                    Timber.e("getVerificationEmail error")
                    loading.value = false
                    resultCode.value = 102
                }
            )
        )
    }

    /**
     * A result of 100 reloads the translation, and any other value refreshes currentEmail from the
     * cached profile. Either way the value is then forwarded, so 100 triggers loadTranslation and
     * also sets resultCode to 100.
     */
    fun onDialogResult(dialogResult: Int) {
        if (dialogResult == 100) {
            loadTranslation()
        } else {
            currentEmail.value = profileRepository.getProfile()?.email
        }
        resultCode.value = dialogResult
    }

    /**
     * An address that fails matchesUrlPattern sets the field error and returns before loading is
     * touched. Otherwise both fields are reset to neutral before the request is sent.
     */
    fun updateEmail(newEmail: String, password: String, tooltip: String) {
        if (!newEmail.matchesUrlPattern()) {
            uiMessage.value = TextFieldState.ErrorState(messageResId = R.string.error_please_enter_valid_email)
            return
        }
        uiMessage.value = TextFieldState.NeutralState
        passwordMessage.value = TextFieldState.NeutralState
        loading.value = true
        val params = hashMapOf(
            "email" to newEmail,
            "existing_password" to password,
            "field_type" to "text field",
            "location" to "invalid email address modal - Native Android",
            "tooltip" to tooltip,
        )
        disposables.add(
            emailVerificationRepository.loadJsonResult(
                params,
                onSuccess = {
                    loading.value = false
                    if (it is LinkedTreeMap<*, *>) { // error object
                        Timber.e("putUnlockEmail error: response = $it")
                        // A map result is treated as an error body even though it arrives in
                        // onSuccess. A true isPreviousEmail takes precedence over
                        // existingPasswordInvalid, and a map with neither key leaves both fields
                        // neutral and resultCode unchanged. Any non-map result sets resultCode to
                        // 101.
                        if (it.containsKey("isPreviousEmail") && (it["isPreviousEmail"] as? Boolean) == true) {
                            uiMessage.value = TextFieldState.ErrorState(messageResId = R.string.error_invalid_new_email_previous)
                        } else if (it.containsKey("existingPasswordInvalid")) {
                            // The server's message is used when it is a non-empty string; a null,
                            // non-string or empty value falls back to the bundled resource.
                            val message = it["existingPasswordInvalidMsg"] as? String
                            if (!message.isNullOrEmpty()) {
                                passwordMessage.value = TextFieldState.ErrorState(message)
                            } else {
                                passwordMessage.value = TextFieldState.ErrorState(messageResId = R.string.error_invalid_new_backend_old_password)
                            }
                        }
                    } else {
                        Timber.d("putUnlockEmail success")
                        resultCode.value = 101
                    }
                },
                onError = {
                    Timber.e(it, "putUnlockEmail error")
                    loading.value = false
                }
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        /**
         * Compared with the HTTP status code in handleRequestError to decide whether the field
         * error is shown.
         */
        const val HTTP_BAD_REQUEST = 400
    }
}
