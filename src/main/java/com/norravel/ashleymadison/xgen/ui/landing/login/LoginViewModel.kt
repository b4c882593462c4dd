/*
 * Drives a login screen: it checks the username and password locally, sends them with the current
 * captcha token through the repository's RxJava login call, and publishes each outcome as a
 * LoginState on a LiveData. A successful login stores the token and refresh token in the session
 * preferences. A failed login logs an analytics event, asks for the captcha key again and maps the
 * error into a form state. Suspension errors use the profile-not-found translation that
 * fetchTranslations loads, so until that finishes they fall back to the generic suspended flag. A
 * Turnstile success stores the captcha token that later calls to submitLogin send.
 */
package com.norravel.ashleymadison.xgen.ui.landing.login

import app.analytics.AnalyticsManager
import api.ApiClient
import app.auth.ApiException
import app.ui.base.BaseViewModel
import app.config.TranslationType
import app.prefs.AppPreferences
import app.repository.AMRepository
import app.repository.SignUpRepository
import app.util2.HtmlTextFormatter
import util.UrlPatterns
import com.norravel.ashleymadison.xgen.data.model.CaptchaKey
import com.norravel.ashleymadison.xgen.data.model.UserToken
import com.norravel.ashleymadison.xgen.data.model.error.AuthErrorModel
import com.norravel.ashleymadison.xgen.data.model.translation.ProfileNotFoundResponse
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import login.LoginErrorData
import login.LoginState

class LoginViewModel(
    private val analyticsManager: AnalyticsManager,
    private val amRepository: AMRepository,
    private val translationsRepository: TranslationsRepository,
    private val signUpRepository: SignUpRepository,
    private val sessionPreferences: AppPreferences,
    private val appPreferences: AppPreferences,
    private val apiClient: ApiClient,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {

    /**
     * Holds the login subscriptions so that onCleared can dispose of any request still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts empty and changes only in onTurnstileSuccess, so a login submitted before any
     * Turnstile success sends the initial value.
     */
    private var captchaToken: String = ""

    /**
     * Private and writable; observers read it only through the state property below.
     */
    private val mutableState = MutableLiveData<LoginState>()
    val state: LiveData<LoginState> get() = mutableState

    /**
     * Stays null until fetchTranslations finishes or setProfileNotFoundResponse is called, and
     * only the two suspended-state builders read it.
     */
    private var profileNotFoundResponse: ProfileNotFoundResponse? = null

    /**
     * Fetches the profile not found response from translations
     */
    fun fetchTranslations() {
        launch {
            // Any failure while loading or parsing leaves the response unset (null)
            suspend fun getProfileNotFoundResponse(): ProfileNotFoundResponse? {
                val translationsType = TranslationType.PROFILE_NOT_FOUND
                return try {
                    val language = translationsRepository.localeManager.langCode

                    val storedTranslation = translationsRepository.checkStoredTranslations(translationsType)
                    // A stored copy is used only if its language matches the current locale code,
                    // so a change of language forces a fresh fetch from the API.
                    if (storedTranslation != null && storedTranslation.language == language) {
                        translationsRepository.gson.fromJson(
                            storedTranslation.translations,
                            object : TypeToken<ProfileNotFoundResponse>() {}.type,
                        )
                    } else {
                        // The raw result is stored before it is parsed, so the stored copy is kept
                        // even if parsing then throws. A failed Result becomes null through
                        // getOrNull.
                        translationsRepository.fetchTranslationsFromApi(translationsType, language)
                            .onSuccess { translations ->
                                translationsRepository.storeTranslation(translationsType, language, translations.toString())
                            }.getOrNull()?.let { translations ->
                                translationsRepository.gson.fromJson<ProfileNotFoundResponse>(
                                    translations.toString(),
                                    object : TypeToken<ProfileNotFoundResponse>() {}.type,
                                )
                            }
                    }
                } catch (e: Exception) {
                    null
                }
            }

            // This runs inside launch, so the field is set later, not by the time
            // fetchTranslations returns.
            setProfileNotFoundResponse(getProfileNotFoundResponse())
        }
    }

    /**
     * Fetches the captcha key
     */
    fun getCaptchaKey() {
        launch {
            // A failed request turns into null, and in that case no state is posted.
            val captchaKey: CaptchaKey? = apiClient.getCaptchaKey().getOrNull()

            // A key is posted only when enabled is exactly true and publicKey has at least one
            // character. An enabled value of null or false, or a publicKey of "", posts nothing.
            // Passing the length check also rules out a null key before the non-null assertion.
            if (captchaKey != null && captchaKey.enabled?.equals(true) == true && (captchaKey.publicKey?.length ?: 0) > 0) {
                mutableState.postValue(LoginState.HandledState.KeyedHandledState(captchaKey.publicKey!!))
            }
        }
    }

    /**
     * Tracks an action
     * @param actionName The name of the action
     * */
    fun trackAction(actionName: String) {
        analyticsManager.trackAction(actionName)
    }

    /**
     * Tracks an event
     * @param eventName The name of the event
     * */
    fun trackEvent(eventName: String) {
        analyticsManager.logEvent(eventName)
    }

    fun submitLogin(
        username: String?,
        password: String?,
    ) {
        // Invalid input ends the call here with a form-error state, and no request is sent.
        if (!validateInputs(username, password)) {
            return
        }
        performLogin(username, password, captchaToken)
    }

    private fun validateInputs(
        username: String?,
        password: String?,
    ): Boolean {
        var usernameError: LoginState.LoginOutcome.LoginFormState.UsernameError? = null
        var passwordError: LoginState.LoginOutcome.LoginFormState.PasswordError? = null

        // The empty check comes first, so an empty username reports EMPTY and never EMAIL. A
        // username that matches the email pattern is rejected with EMAIL.
        if (username.isNullOrEmpty()) {
            usernameError = LoginState.LoginOutcome.LoginFormState.UsernameError.EMPTY
        } else if (UrlPatterns.emailPattern.matcher(username).matches()) {
            usernameError = LoginState.LoginOutcome.LoginFormState.UsernameError.EMAIL
        }

        if (password.isNullOrEmpty()) {
            passwordError = LoginState.LoginOutcome.LoginFormState.PasswordError.EMPTY
        }

        // Both fields are checked before returning, so an empty username and an empty password
        // together yield a single state that carries both EMPTY errors.
        return if (usernameError != null || passwordError != null) {
            // setValue, unlike postValue, has to run on the main thread, so submitLogin has to be
            // called there.
            mutableState.setValue(
                LoginState.LoginOutcome.LoginFormState(
                    errorData = LoginErrorData(
                        loginUsernameError = usernameError,
                        loginPasswordError = passwordError,
                    ),
                ),
            )
            false
        } else {
            true
        }
    }

    private fun performLogin(
        username: String?,
        password: String?,
        captcha: String?,
    ) {
        // This state is posted before the request starts, so it is queued ahead of any state from
        // this attempt's callbacks.
        mutableState.postValue(LoginState.LoginOutcome.ErrorHandledState())
        // The repository gets the success and error handlers as callbacks, and the returned
        // Disposable is tracked so the request can be cancelled when the view model is cleared.
        disposables.add(
            amRepository.login(username, password, captcha, { res -> onLoginSuccess(res) }, { e -> onLoginError(e) }),
        )
    }

    private fun onLoginSuccess(tokenRes: UserToken) {
        // A response with no token counts as a failure and shows the default error. A missing
        // refresh token is stored as an empty string.
        tokenRes.token?.let { token ->
            sessionPreferences.setToken(token)
            sessionPreferences.putString("refreshToken", tokenRes.refreshToken.orEmpty())
            sessionPreferences.setTokenKey(null)
            mutableState.postValue(LoginState.HandledState.DefaultHandledState())
        } ?: run {
            mutableState.postValue(
                LoginState.LoginOutcome.LoginFormState(
                    errorData = LoginErrorData(shouldShowDefaultError = true),
                ),
            )
        }
    }

    private fun onLoginError(e: Throwable) {

        analyticsManager.logEvent("CLICK_LOGIN_FAILED")
        // Every failure asks for the captcha key again, so a KeyedHandledState may arrive after
        // the error state.
        getCaptchaKey()

        // A network ApiException shows the network error, any other ApiException is parsed into an
        // AuthErrorModel, and a throwable of any other kind shows the default error.
        if (e is ApiException) {
            if (e.kind == ApiException.ErrorKind.NETWORK) {
                mutableState.postValue(
                    LoginState.LoginOutcome.LoginFormState(errorData = LoginErrorData(shouldShowNetworkError = true)),
                )
            } else {
                val errorModel = AuthErrorModel.fromRetrofitException(e)
                mutableState.postValue(buildErrorState(errorModel))
            }
        } else {
            mutableState.postValue(
                LoginState.LoginOutcome.LoginFormState(errorData = LoginErrorData(shouldShowDefaultError = true)),
            )
        }
    }

    fun setProfileNotFoundResponse(response: ProfileNotFoundResponse?) {
        this.profileNotFoundResponse = response
    }

    /**
     * The error cases are checked in this order: isSuspended, isSuspendedRedirectToPersona,
     * warningDescription, errorDescription, message, then the default. For example, a model with
     * both a warning and an errorDescription shows only the warning. The warning is passed through
     * unchanged, while errorDescription and message go through htmlToPlainText. A null model gives
     * the default error.
     */
    private fun buildErrorState(errorModel: AuthErrorModel?): LoginState.LoginOutcome.LoginFormState {
        return errorModel?.let { error ->
            when {
                error.isSuspended -> buildSuspendedState()
                error.isSuspendedRedirectToPersona -> buildSuspendedVerificationState(error.inquiryId)
                error.warningDescription != null -> {
                    LoginState.LoginOutcome.LoginFormState(
                        errorData = LoginErrorData(loginError = error.warningDescription),
                    )
                }
                error.errorDescription != null -> {
                    LoginState.LoginOutcome.LoginFormState(
                        errorData = LoginErrorData(loginError = with(HtmlTextFormatter) { error.errorDescription.htmlToPlainText() }),
                    )
                }
                error.message != null -> {
                    LoginState.LoginOutcome.LoginFormState(
                        errorData = LoginErrorData(loginError = with(HtmlTextFormatter) { error.message.htmlToPlainText() }),
                    )
                }
                else -> {
                    LoginState.LoginOutcome.LoginFormState(
                        errorData = LoginErrorData(shouldShowDefaultError = true),
                    )
                }
            }
        } ?: LoginState.LoginOutcome.LoginFormState(
            errorData = LoginErrorData(shouldShowDefaultError = true),
        )
    }

    private fun buildSuspendedState(): LoginState.LoginOutcome.LoginFormState {
        // The message is built from the translation's description with ctaLearnMore underlined,
        // and the link is attached. If translations are not loaded or have no profileSuspended
        // entry, the result is the generic suspended flag.
        return profileNotFoundResponse?.profileSuspended?.let { profileSuspended ->
            LoginState.LoginOutcome.LoginFormState(
                errorData = LoginErrorData(
                    loginError = HtmlTextFormatter.underlineWithColor(profileSuspended.description, profileSuspended.ctaLearnMore),
                    link = profileSuspended.link,
                ),
            )
        } ?: LoginState.LoginOutcome.LoginFormState(
            errorData = LoginErrorData(shouldShowDefaultSuspendedError = true),
        )
    }

    private fun buildSuspendedVerificationState(inquiryId: String?): LoginState.LoginOutcome.LoginFormState {
        // The inquiryId from the error is passed along with shouldShowPersona. The fallback
        // matches buildSuspendedState, so without the translation the inquiryId is dropped.
        return profileNotFoundResponse?.profileSuspendedVerification?.let { profileSuspendedVerification ->
            LoginState.LoginOutcome.LoginFormState(
                errorData = LoginErrorData(
                    loginError = HtmlTextFormatter.underlineWithColor(profileSuspendedVerification.description, profileSuspendedVerification.cta),
                    inquiryId = inquiryId,
                    shouldShowPersona = true,
                ),
            )
        } ?: LoginState.LoginOutcome.LoginFormState(
            errorData = LoginErrorData(shouldShowDefaultSuspendedError = true),
        )
    }

    /**
     * Called when the Turnstile widget token is successfully retrieved
     * */
    fun onTurnstileSuccess(token: String) {
        // The next submitLogin sends this token; nothing in this class resets it after a login
        // attempt.
        captchaToken = token
        trackAction("Android Turnstile Success")
        trackEvent("ANDROID_TURNSTILE_SUCCESS")
    }

    override fun onCleared() {
        // Disposing first stops pending login callbacks from posting state after the view model is
        // cleared.
        disposables.dispose()
        super.onCleared()
    }
}
