/*
 * Drives the landing and sign-in screen by turning repository results, Google credential callbacks
 * and identity verification callbacks into LiveData that the screen observes: a navigation and
 * loading state, form data, two translation objects and login errors. A Google sign-in starts in
 * initiateGoogleSignIn and comes back through onSuccess. From there loginWithGoogleId either hands
 * off to onSignUp, or saves the session and runs fetchTwoFactorStatus, which ends in a two-factor
 * challenge or in onLoginComplete. The three translation loaders share one cache-or-fetch pattern
 * and fall back to empty objects on failure. Rx subscriptions are gathered in one
 * CompositeDisposable that is disposed in onCleared, while coroutine work goes through the base
 * class's async.
 */
package com.norravel.ashleymadison.xgen.ui.landing.activity

import app.analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.auth.ApiException
import app.auth.TokenRepository
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.error.SocialLoginError
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.NewSignupGatekeeper
import com.norravel.ashleymadison.xgen.data.model.socialLogin.PostSocialLoginRequest
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.model.translation.LandingFragmentTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.LandingFragmentTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.LandingTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.LandingTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.SigInTranslations
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.config.TranslationType
import app.core.AnalyticsConsentManager
import app.credentials.google.CredentialListener
import app.credentials.google.GoogleIdTokenFetcher
import app.netcheck.ErrorMessageMapper
import app.util2.HtmlTextFormatter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import landing2.LandingDebugData
import landing2.LandingState
import login.LoginErrorData
import app.prefs.AppPreferences
import app.push.MarketingCloudManager
import app.repository.AMRepository
import app.repository.SignUpRepository2
import app.repository.TwoFactorRepository
import timber.log.Timber
import app.verification.VerificationListener
import app.verification.VerificationManager

/**
 * Acts as both VerificationListener and CredentialListener. It registers itself with the
 * credential fetcher as soon as it is constructed, but with the verification manager only when
 * startVerification runs.
 */
class LandingActivityViewModel(
    private val analytics: AnalyticsManager,
    private val amRepository: AMRepository,
    private val settingsRepository: TwoFactorRepository,
    private val translationsRepository: TranslationsRepository,
    private val signUpRepository: SignUpRepository2,
    private val tempPreferences: AppPreferences,
    private val sessionPreferences: AppPreferences,
    private val appPreferences: AppPreferences,
    private val apiClient: ApiClient,
    private val sfmcManager: MarketingCloudManager,
    private val analyticsConsentManager: AnalyticsConsentManager,
    private val verificationManager: VerificationManager,
    private val googleCredentialManager: GoogleIdTokenFetcher,
    private val errorHelper: ErrorMessageMapper,
    private val tokenRepository: TokenRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), VerificationListener, CredentialListener {
    /**
     * Set to true only after a Google login that does not require signup. onLoginComplete reads it
     * to choose the auth_method value and stores it in session preferences.
     */
    private var isOAuthUser = false
    /**
     * Holds the last successful Google sign-up gatekeeper result and is read back through
     * isSignUpFlow. It stays false until a gatekeeper call succeeds.
     */
    private var signUpFlow = false
    /**
     * Replaced by every initiateGoogleSignIn call, including with null. It is later handed to
     * HtmlTextFormatter when suspended or verification-required error text is built.
     */
    private var requestCode: Int? = null

    /**
     * Collects the subscriptions returned by apiClient, amRepository and settingsRepository so
     * that onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Single stream of loading and navigation states. Some paths write it with setValue, which
     * must run on the main thread, and others with postValue, which may be called from any thread.
     */
    private val loginState = MutableLiveData<LandingState>()
    val loginStateLiveData: LiveData<LandingState> get() = loginState

    /**
     * Starts from a default LandingDebugData, so the copy calls in fetchSignInFormText and
     * getUpdatedFormState have a value to copy from.
     */
    private val formState = MutableLiveData<LandingDebugData>(LandingDebugData())
    val formStateLiveData: LiveData<LandingDebugData> = formState

    /**
     * Seeded with an empty LandingTranslation, so observers get a value before
     * fetchLandingTranslations finishes.
     */
    private val landingTranslations = MutableLiveData<LandingTranslation>(LandingTranslation())
    val landingTranslationsLiveData: LiveData<LandingTranslation> = landingTranslations

    /**
     * Has no initial value, so observers receive nothing until fetchLandingFragmentTranslations
     * completes.
     */
    private val landingFragmentTranslations = MutableLiveData<LandingFragmentTranslation>()
    val landingFragmentTranslationsLiveData: LiveData<LandingFragmentTranslation> = landingFragmentTranslations

    /**
     * A plain field rather than LiveData, so updating it notifies nobody. The error paths read
     * errors.unavailable from it, and until fetchSigInTranslations completes it holds the
     * defaults.
     */
    private var sigInTranslations: SigInTranslations = SigInTranslations()

    /**
     * clearErrorState posts an empty LoginErrorData here instead of null, so observers always
     * receive an object.
     */
    private val errorState = MutableLiveData<LoginErrorData>()
    val errorStateLiveData: LiveData<LoginErrorData> = errorState

    init {
        // Routes credential results to onSuccess and onError in this class.
        googleCredentialManager.setListener(this)
    }

    override fun onVerificationCancelled() {
        // Delegates to the interface's default handling and leaves loginState as it is, unlike the
        // completion and error callbacks below.
        super.onVerificationCancelled()
    }

    override fun onVerificationComplete() {
        // Verification success and verification error both return the screen to Idle, so the
        // loading state ends whatever the outcome.
        loginState.setValue(LandingState.Handled.Idle())
    }

    override fun onVerificationError(cause: String?, errorName: String?) {
        loginState.setValue(LandingState.Handled.Idle())
    }

    /**
     * Loads the LandingFragment translations into landingTranslations.
     * Cached translations are used when they match the current language,
     * otherwise they are fetched and cached.
     */
    fun fetchLandingTranslations() {
        // The cached entry is reused only when its language matches the current langCode. For
        // example, a cached entry stored under one code while the device uses another forces an
        // API fetch, and the fresh JSON is stored before it is parsed, so the next call can hit
        // the cache.
        async {
            val type = TranslationType.LANDING
            val result: Result<LandingTranslationResponse> = try {
                val language = translationsRepository.localeManager.langCode
                val cachedTranslation = translationsRepository.checkStoredTranslations(type)
                // A missing cache entry and a language mismatch lead the same way, to the network
                // request.
                if (cachedTranslation != null && cachedTranslation.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<LandingTranslationResponse>(
                            cachedTranslation.translations,
                            object : TypeToken<LandingTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(type, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        // The raw JSON string is stored under both the type and the language,
                        // which is what lets the language comparison above work on later calls.
                        translationsRepository.storeTranslation(type, language, json.toString())
                        val gson = translationsRepository.gson
                        Result.success(
                            gson.fromJson<LandingTranslationResponse>(
                                json.toString(),
                                object : TypeToken<LandingTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        // A failed Result that carries no exception is still turned into a
                        // failure, with a bare Throwable, so the fold below always takes a branch.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.fold(
                onSuccess = { response ->
                    landingTranslations.setValue(response.landingTranslation)
                },
                onFailure = {
                    // Fall back to empty translations on failure
                    landingTranslations.setValue(LandingTranslation())
                })
        }
    }

    /**
     * Loads the sign-in translations, using the cache when it matches the current language.
     */
    fun fetchSigInTranslations() {
        async {
            val type = TranslationType.SIGN_IN
            val result: Result<SigInTranslations> = try {
                val language = translationsRepository.localeManager.langCode
                val cachedTranslation = translationsRepository.checkStoredTranslations(type)
                if (cachedTranslation != null && cachedTranslation.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<SigInTranslations>(
                            cachedTranslation.translations,
                            object : TypeToken<SigInTranslations>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(type, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        translationsRepository.storeTranslation(type, language, json.toString())
                        val gson = translationsRepository.gson
                        Result.success(
                            gson.fromJson<SigInTranslations>(
                                json.toString(),
                                object : TypeToken<SigInTranslations>() {}.type
                            )
                        )
                    } else {
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Unlike the other two loaders, this one writes its result into a plain field, so
            // nothing is emitted. The error messages built later simply read whatever value is
            // there at that moment.
            result.fold(
                onSuccess = { translations ->
                    sigInTranslations = translations
                },
                onFailure = {
                    // Fall back to empty translations on failure
                    sigInTranslations = SigInTranslations()
                })
        }
    }

    /**
     * Loads the splash screen translations into landingFragmentTranslations,
     * using the cache when it matches the current language.
     */
    fun fetchLandingFragmentTranslations() {
        async {
            val type = TranslationType.SPLASH_SCREEN
            val result: Result<LandingFragmentTranslationResponse> = try {
                val language = translationsRepository.localeManager.langCode
                val cachedTranslation = translationsRepository.checkStoredTranslations(type)
                if (cachedTranslation != null && cachedTranslation.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<LandingFragmentTranslationResponse>(
                            cachedTranslation.translations,
                            object : TypeToken<LandingFragmentTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(type, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        translationsRepository.storeTranslation(type, language, json.toString())
                        val gson = translationsRepository.gson
                        Result.success(
                            gson.fromJson<LandingFragmentTranslationResponse>(
                                json.toString(),
                                object : TypeToken<LandingFragmentTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.fold(
                onSuccess = { response ->
                    landingFragmentTranslations.setValue(response.data)
                },
                onFailure = {
                    // Fall back to empty translations on failure
                    landingFragmentTranslations.setValue(LandingFragmentTranslation())
                })
        }
    }

    /**
     * Starts three independent loads whose completion order is not fixed. An error shown before
     * the sign-in load finishes uses the default sign-in texts.
     */
    fun loadAllTranslations() {
        fetchLandingFragmentTranslations()
        fetchLandingTranslations()
        fetchSigInTranslations()
    }

    /**
     * trackEvent controls only the analytics calls. The profile request runs every time, and its
     * success is what moves the screen on.
     */
    fun onLoginComplete(trackEvent: Boolean, shouldShowBypass: Boolean) {
        if (trackEvent) {
            // After a Google login that saved a session, isOAuthUser is true and the value is
            // google. Every other path reports email.
            val loginType =
                if (isOAuthUser) "google"
                else "email"

            analytics.logEventWithBundle(
                "CLICK_LOGIN_SUCCESS",
                bundleOf("auth_method" to loginType)
            )

            analytics.logEvent("login")
            analytics.logEvent("LOGIN_FROM_LOGIN")
            analytics.setUserProperty("auth_method", loginType)
        }

        // The profile contents are not used here. On success the auth-method flag is persisted and
        // BypassAppLock is posted with the caller's shouldShowBypass value.
        disposables.add(
            apiClient.getProfile(
                onSuccess = { profile ->
                    sessionPreferences.putBoolean("isOAuthUser", isOAuthUser)

                    loginState.postValue(
                        LandingState.Handled.BypassAppLock(
                            shouldShowBypass
                        )
                    )
                },
                onError = { error ->
                    Timber.e(error, "getProfile error")
                    if (error != null) {
                        handleRequestError(error)
                    }
                })
        )
    }

    /**
     * Handle a social login error: suspended accounts get their dedicated message,
     * anything else a generic error message.
     */
    private fun handleLoginError(throwable: Throwable) {
        // Turns off loading first, so the screen is no longer busy whichever error branch follows.
        // A throwable that is not an ApiException reaches fromRetrofitException as null.
        loginState.setValue(LandingState.Loadable.LoadableState(loading = false))
        val socialLoginError = SocialLoginError.fromRetrofitException(throwable as? ApiException)
        // Verification-required is tested before plain suspension, so an error that carries both
        // flags opens the verification flow.
        if (socialLoginError != null && socialLoginError.isSuspendedRequiresVerification) {
            showVerificationRequiredError(socialLoginError.inquiryId, socialLoginError.message, socialLoginError.cta)
            return
        }
        if (socialLoginError != null && socialLoginError.isSuspended) {
            showSuspendedError(socialLoginError.message, socialLoginError.cta, socialLoginError.link)
            return
        }
        // Every other login failure is turned into a user-facing message by errorHelper.
        errorState.setValue(
            LoginErrorData(
                loginError = errorHelper.toUserMessage(throwable, true)
            )
        )
    }

    /**
     * A network-kind ApiException and any throwable that is not an ApiException both post
     * NetworkError. A 401 clears the token and returns to Idle, and any other HTTP status returns
     * without posting a state.
     */
    private fun handleRequestError(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.kind == ApiException.ErrorKind.NETWORK) {
                loginState.postValue(LandingState.Handled.NetworkError())
                return
            }
            val response = throwable.response()
            if (response != null && response.code() == 401) {
                Timber.w("unauthorized error. Clearing token...")
                // Clearing the token makes isSessionTokenMissing report true afterwards.
                sessionPreferences.setToken(null)
                loginState.postValue(LandingState.Handled.Idle())
            }
            return
        }
        loginState.postValue(LandingState.Handled.NetworkError())
    }

    private fun showSuspendedError(message: String?, cta: String?, link: String?) {
        // The formatted message is used only when both message and cta are present. Otherwise the
        // translated unavailable text is shown and the link is dropped.
        if (message != null && cta != null) {
            val errorData = LoginErrorData(
                loginError = HtmlTextFormatter.underlineWithColor(message, cta, requestCode),
                link = link
            )
            errorState.setValue(errorData)
            return
        }
        errorState.setValue(
            LoginErrorData(
                loginError = sigInTranslations.errors.unavailable
            )
        )
    }

    private fun showVerificationRequiredError(inquiryId: String?, message: String?, cta: String?) {
        // Besides the formatted text, this error carries the inquiryId and sets shouldShowPersona.
        // onErrorDialogAction later uses that id to start verification.
        if (message != null && cta != null) {
            val text = HtmlTextFormatter.underlineWithColor(message, cta, requestCode)
            val errorData = LoginErrorData(
                loginError = text,
                inquiryId = inquiryId,
                shouldShowPersona = true
            )
            errorState.setValue(errorData)
            return
        }
        errorState.setValue(
            LoginErrorData(
                loginError = sigInTranslations.errors.unavailable
            )
        )
    }

    fun getUpdatedFormState(): LandingDebugData? {
        // Returns a copy carrying the getAmvid() value in its first parameter. It yields null only
        // if formState's value has been set to null.
        return formState.value?.copy(appPreferences.getAmvid())
    }

    fun prepareActivityIntent(newActivityIntent: Intent, intent: Intent?): Intent {
        return sfmcManager.prepareIntent(newActivityIntent, intent)
    }

    fun onErrorDialogAction(requiresVerification: Boolean, inquiryId: String?, link: String?) {
        // Verification starts only when requiresVerification is set and inquiryId is non-empty.
        // For example, true with an empty inquiryId falls through to ExternalLink, and a null link
        // becomes an empty string.
        if (requiresVerification && !inquiryId.isNullOrEmpty()) {
            startVerification(inquiryId)
            return
        }
        loginState.setValue(LandingState.Handled.ExternalLink(link.orEmpty()))
    }

    /**
     * When goToLanding is true, success and failure both go on to the gatekeeper fetch, so
     * Continue proceeds even if fetchVisitorId fails.
     */
    fun fetchSignInFormText(goToLanding: Boolean = false) {
        disposables.add(
            amRepository.fetchVisitorId(
                { value ->
                    val currentState = formState.value
                    // A null visitor id is stored as an empty string, and postValue lets this
                    // callback run off the main thread.
                    formState.postValue(currentState?.copy(value ?: ""))
                    if (goToLanding) {
                        fetchGoogleSignInGKAndGoToLanding()
                    }
                },
                {
                    if (goToLanding) {
                        fetchGoogleSignInGKAndGoToLanding()
                    }
                })
        )
    }

    fun registerVerificationActivity(appCompatActivity: AppCompatActivity) {
        verificationManager.register(appCompatActivity)
    }

    /**
     * Initiate Google Sign-In flow
     */
    fun initiateGoogleSignIn(activity: Activity, requestCode: Int? = null) {
        // Clears any earlier error before the new attempt, then overwrites requestCode, even with
        // null.
        clearErrorState()
        this.requestCode = requestCode
        analytics.logEvent("CLICK_CONTINUE_WITH_GOOGLE")
        async {
            // The token comes back through the CredentialListener callbacks, onSuccess or onError,
            // and not as a return value.
            googleCredentialManager.getIdToken(activity)
        }
    }

    fun isSessionTokenMissing(): Boolean {
        return sessionPreferences.getToken() == null
    }

    fun isLanguageUnset(): Boolean {
        // Returns true when getAmvid() is empty. onContinue uses this to decide whether
        // fetchSignInFormText must run first.
        return appPreferences.getAmvid().isEmpty()
    }

    fun logAnalyticsEvent(key: String) {
        analytics.logEvent(key)
    }

    suspend fun getNewSignupGatekeeper(): NewSignupGatekeeper? {
        // A coordinate stored as exactly 0.0 is treated as absent and sent as null.
        return signUpRepository.getNewSignupGatekeeper(
            appPreferences.getLatitude().takeIf { it != 0.0 },
            appPreferences.getLongitude().takeIf { it != 0.0 }
        ).getOrElse {
            // Logs the failure and returns null, so onSignUp then passes a null countryId.
            analytics.logEvent("NEW_SIGNUP_GATEKEEPER_CALL_FAILED")
            null
        }
    }

    fun loginWithGoogleId(googleId: String) {
        // Shows loading before the network call. Every outcome below replaces this state.
        loginState.setValue(LandingState.Loadable.LoadableState())
        async {
            val socialLoginRequest = PostSocialLoginRequest("google", googleId)

            amRepository.loginWithGoogle(socialLoginRequest).fold(
                onSuccess = { result ->
                    when (result.requiresSignup) {
                        true -> {
                            onSignUp(result)
                        }

                        false -> {
                            // The session is saved and isOAuthUser set before the two-factor
                            // check, so onLoginComplete later reports google.
                            tokenRepository.saveSession(result)

                            // Set isOAuthUser flag for post-login tracking
                            isOAuthUser = true

                            // fetchTwoFactorStatus is started on the main dispatcher.
                            withContext(Dispatchers.Main) {
                                fetchTwoFactorStatus()
                            }
                        }

                        null -> {
                            // Stops loading before showing the error, matching handleLoginError.
                            loginState.setValue(LandingState.Loadable.LoadableState(loading = false))
                            errorState.setValue(
                                LoginErrorData(
                                    loginError = sigInTranslations.errors.unavailable
                                )
                            )
                        }
                    }
                },
                onFailure = { error ->
                    handleLoginError(error)
                })
        }
    }

    /**
     * Emits loading, then suspends on the gatekeeper call, then emits SocialLogin with its
     * countryId. data is null when this is called without a Google response.
     */
    fun onSignUp(data: SocialLoginResponse? = null) {
        async {
            loginState.setValue(LandingState.Loadable.LoadableState())
            loginState.setValue(
                LandingState.Handled.SocialLogin(
                    countryId = getNewSignupGatekeeper()?.countryId,
                    socialLoginResponse = data
                )
            )
        }
    }

    /**
     * Only the update actions force and nag produce a state. An empty or null action, any other
     * value, and a failed request all leave loginState unchanged.
     */
    private fun requestConfig(versionCode: Int) {
        disposables.add(
            amRepository.fetchConfig(versionCode,
                { data ->
                    val updateAction = data?.updateAction
                    if (!TextUtils.isEmpty(updateAction)) {
                        if (updateAction == "force") {
                            loginState.postValue(LandingState.Handled.ForceUpdate())
                        } else if (updateAction == "nag") {
                            loginState.postValue(LandingState.Handled.NagUpdate())
                        }
                    }
                },
                {
                })
        )
    }

    fun checkForAppUpdate(versionCode: Int) {
        requestConfig(versionCode)
    }

    fun setSignUpFlow(isSignUpFlow: Boolean) {
        this.signUpFlow = isSignUpFlow
    }

    fun shouldShowAnalyticsConsent(): Boolean {
        return analyticsConsentManager.shouldShowConsentPopup()
    }

    fun startVerification(inquiryId: String) {
        // The listener is set again on every call before starting, so the result reaches
        // onVerificationComplete, onVerificationError or onVerificationCancelled here.
        verificationManager.setListener(this)
        async {
            verificationManager.startVerification(inquiryId)
        }
    }

    /**
     * Any failure reported here is shown as the translated unavailable text. The throwable is not
     * logged, and loginState is left unchanged.
     */
    override fun onError(error: Throwable) {
        errorState.setValue(
            LoginErrorData(
                loginError = sigInTranslations.errors.unavailable
            )
        )
    }

    val isSignUpFlow: Boolean get() = signUpFlow

    override fun onCleared() {
        // Disposing ends every Rx callback still pending, so none of them writes state after the
        // ViewModel is cleared.
        super.onCleared()
        disposables.dispose()
    }

    override fun onSuccess(
        idToken: String, nonce: String
    ) {
        // Only the id token is forwarded. The nonce is not used.
        loginWithGoogleId(idToken)
    }

    fun trackFirstLaunch() {
        try {
            // The hasEverRun flag makes FIRST_OPEN_LAUNCH fire once, until appPreferences is
            // cleared. Any exception is logged and swallowed, so app start goes on.
            if (!appPreferences.getBoolean("hasEverRun", false)) {
                // Track first launch
                analytics.logEvent("FIRST_OPEN_LAUNCH")

                // Mark as launched
                appPreferences.putBoolean("hasEverRun", true)
            }
        } catch (e: Exception) {
            // Log error but don't crash
            Timber.e(e)
        }
    }

    /**
     * Fetch 2FA status from settingsRepository and update loginState
     *  - When 2FA is required: emits TwoFactorChallenge
     *  - When 2FA is not required: completes the login
     */
    fun fetchTwoFactorStatus() {
        // Posts loading because the callbacks below may run off the main thread.
        loginState.postValue(LandingState.Loadable.LoadableState())

        disposables.add(
            settingsRepository.fetchTwoFactorStatus(
                onSuccess = { status ->
                    // Save 2FA status to session preferences
                    sessionPreferences.setTwoFactorBetaUser(status.hasFlag)
                    sessionPreferences.setTwoFactorEnabled(status.enabled)
                    sessionPreferences.setTwoFactorMethod(status.method)

                    if (status.is2FALoginRequired()) {
                        // A null method becomes an empty key before TwoFactorMethod.fromKey.
                        val method = status.method ?: ""
                        loginState.postValue(LandingState.Handled.TwoFactorChallenge(
                            TwoFactorMethod.fromKey(method)))
                    } else {
                        // Without a challenge, login finishes with analytics tracked and the
                        // app-lock bypass flag set.
                        onLoginComplete(
                            trackEvent = true,
                            shouldShowBypass = true,
                        )
                    }
                },
                onError = { error ->
                    handleRequestError(error)
                }
            )
        )
    }

    /**
     * Handle Continue button click: when the stored value is missing it is fetched
     * first, then the Google sign-in gatekeeper is loaded.
     */
    fun onContinue() {
        // When getAmvid() already has a value, the screen goes straight to the gatekeeper.
        // Otherwise the visitor id is fetched first and then the gatekeeper is loaded.
        if (!isLanguageUnset()) {
            fetchGoogleSignInGKAndGoToLanding()
        } else {
            fetchSignInFormText(true)
        }
    }

    /**
     * Clear error state
     */
    fun clearErrorState() {
        errorState.postValue(LoginErrorData())
    }

    /**
     * Clear temporary sign-in preferences
     */
    fun clearTempPreferences() {
        try {
            // Any failure while clearing is logged and ignored.
            tempPreferences.clear()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Clear the session token and token key
     */
    private fun clearSessionPreferences() {
        // Clears both token and token key, so no partial session remains.
        sessionPreferences.setToken(null)
        sessionPreferences.setTokenKey(null)
    }

    fun destroyToken() {
        async {
            // Both outcomes clear the local session, so the token is dropped locally even when
            // revocation fails.
            tokenRepository.revokeToken().fold(
                onSuccess = {
                    Timber.d("destroyAuthToken success")
                    clearSessionPreferences()
                },
                onFailure = { e2 ->
                    Timber.e(
                        e2, "destroyAuthToken error"
                    )
                    clearSessionPreferences()
                })
        }
    }

    // Fetch the Google sign-in gatekeeper into signUpFlow, then go to Landing
    fun fetchGoogleSignInGKAndGoToLanding() {
        async {
            // On success the gatekeeper's boolean becomes signUpFlow. On failure signUpFlow keeps
            // its earlier value, and Idle is emitted either way.
            amRepository.getGatekeeper("android_signup_with_google").fold(
                onSuccess = {
                    setSignUpFlow(it)
                    loginState.setValue(LandingState.Handled.Idle())
                },
                onFailure = {
                    loginState.setValue(LandingState.Handled.Idle())
                })
        }
    }
}
