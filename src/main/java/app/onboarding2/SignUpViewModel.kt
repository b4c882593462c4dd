/*
 * Runs a multi-step sign-up form. It loads a country list and picks a country from a
 * location-derived postal code, a saved id, the locale or the first list entry. It then fetches
 * that country's step definitions and collects every field value into one map keyed by step-body
 * id. Steps are shown one at a time from a shared index. validateAllFields checks the visible
 * fields locally and, where rules name an endpoint, remotely, then either advances or submits.
 * Submission stores the session, loads two-factor status and the profile, and reports through
 * LiveData; any failure goes through handleError into signupError.
 */
package app.onboarding2

import api.ApiClient
import app.analytics.AnalyticsManager
import app.auth.ApiException
import app.auth.TokenRepository
import app.core.AdjustTracker
import app.core.PinLockManager
import app.netcheck.ErrorMessageMapper
import app.prefs.AppPreferences
import app.repository.SignUpRepository2
import app.ui.base.BaseViewModel
import app.ui.common.convertBooleanStrings
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.norravel.ashleymadison.xgen.data.model.location.CountryList
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.signup.RelationshipStatus
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.ApiRules
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.FieldType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUp
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpResponse
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignupError
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Step
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBodyType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.ValidationData
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.HashMap
import java.util.Locale

class SignUpViewModel(
    private val signUpRepository: SignUpRepository2,
    private val profileRepository: ProfileRepository,
    private val apiClient: ApiClient,
    private val appPreferences: AppPreferences,
    private val sessionPreferences: AppPreferences,
    private val appLockManager: PinLockManager,
    private val analyticsManager: AnalyticsManager,
    private val adjustManager: AdjustTracker,
    private val errorHelper: ErrorMessageMapper,
    private val tokenRepository: TokenRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {

    // region Fields
    private var currentStepIndex: Int = 0
    /**
     * When set, submission takes the social path: the session is saved from this response, idToken
     * is added to the payload, getSignup is asked for the social variant and analytics reports
     * "google".
     */
    private var socialLoginResponse: SocialLoginResponse? = null
    /**
     * Step definitions for the currently selected country. fetchSignUp replaces them on each
     * successful call.
     */
    private val signUpResult = MutableLiveData<SignUp>()
    private val isLoading = MutableLiveData<Boolean>()
    private val countryFallback = MutableLiveData<Boolean>()
    private val selectedCountry = MutableLiveData<Pair<String, String>>()
    /**
     * Holds one entry per completed check, including passing ones with a null message. Entries
     * accumulate until removeValidationError takes one out.
     */
    private val validationErrors: MutableStateFlow<List<ValidationData>> = MutableStateFlow(emptyList())
    private val validationErrorsFlow: LiveData<List<ValidationData>> = validationErrors.asLiveData()
    private val signupError = MutableLiveData<SignupError>()
    private val nextStepEvent = MutableLiveData(false)
    private val signupSuccess = MutableLiveData<SignUpResult>()
    /**
     * Source of all submitted values. It persists across steps and country reloads, except where
     * removeInvalidOptions prunes it or an empty input removes a key.
     */
    private val formValues = HashMap<String, String>()
    private var countryList = arrayListOf<CountryList>()
    /**
     * Visible items of the current step only. findStepBody searches just these, so ids from other
     * steps are ignored by updateFormValue.
     */
    private var signUpListItems: List<SignUpListItem> = emptyList()
    private val disposables = CompositeDisposable()
    // endregion

    fun getSignupSuccess() = signupSuccess

    fun getValidationErrorsFlow() = validationErrorsFlow

    fun getCountryFallback() = countryFallback

    /**
     * Copies stored values back into the current items and revalidates each non-empty one. Items
     * without a stored value keep whatever value they already had.
     */
    fun refreshFormItems(): List<SignUpListItem> {
        signUpListItems.forEachIndexed { _, item ->
            val key = item.stepBody.id
            if (!formValues[key].isNullOrEmpty()) {
                item.value = formValues[key]
                findStepBody(key)?.let { validateInput(it) }
            }
        }
        return signUpListItems
    }

    fun getFormValues() = formValues

    /**
     * Returns null when nothing is loaded or the index is past the end. Otherwise it rebuilds
     * signUpListItems for the step and returns it.
     */
    fun loadCurrentStep(): Step? {
        val signUpData = signUpResult.value

        if (signUpData == null || signUpData.formSteps.isEmpty())
            return null

        // With 3 steps, index 3 fails 3 <= 3 and returns null; index 2 continues.
        if (signUpData.formSteps.size <= currentStepIndex)
            return null

        // Analytics fires on every call, including re-entry through goToPreviousStep.
        when (currentStepIndex) {
            0 -> analyticsManager.logEvent("NEW_SIGNUP_STEP_1")
            1 -> trackStep2()
        }

        val step = signUpData.formSteps[currentStepIndex]

        // Pruning runs before hidden defaults are written, so those defaults always survive. It
        // checks against all steps, not only the current one.
        removeInvalidOptions(signUpData)

        val stepBodies = step.body

        // Hidden fields get their default written on every load, overwriting any earlier value.
        stepBodies.filter { it.fieldType == FieldType.HIDDEN }
            .forEach { formValues[it.id] = it.defaultValue }

        // HIDDEN_COOKIE fields are neither shown nor given a default here.
        val visibleFields = stepBodies.filterNot {
            it.fieldType == FieldType.HIDDEN || it.fieldType == FieldType.HIDDEN_COOKIE
        }
        signUpListItems = visibleFields.map { SignUpListItem(it) }

        return step
    }

    fun getFormValue(id: String) = formValues[id]

    /**
     * Location is used only when both stored coordinates are nonzero and permission and location
     * are on. A coordinate of exactly 0.0 counts as no location.
     */
    fun initCountrySelection(
        permissionGranted: Boolean,
        isLocationEnabled: Boolean,
        savedCountryId: String?,
        localeCountry: String
    ) {
        val lat = appPreferences.getLatitude()
        val lng = appPreferences.getLongitude()

        if (lat != 0.0 && lng != 0.0 && permissionGranted && isLocationEnabled) {
            fetchZipCode(lat, lng)
        } else {
            selectCountry(resolveCountryCode(savedCountryId, localeCountry))
        }
    }

    /**
     * Reloads the step so signUpListItems matches the new index; the returned step is discarded.
     */
    fun goToPreviousStep() {
        currentStepIndex--
        loadCurrentStep()
    }

    fun isElreTo(): Boolean {
        val profile = profileRepository.getProfile()
        return profile != null && profile.isElreToEnabled()
    }

    fun trackAction(actionName: String) {
        analyticsManager.trackAction(actionName)
    }

    fun trackEvent(eventName: String) {
        analyticsManager.logEvent(eventName)
    }

    /**
     * Adds seeking_type only when new dating preferences are enabled and relationshipStatus maps
     * to a known status; otherwise it logs the plain event.
     */
    fun trackStep2() {
        val seekingType = RelationshipStatus.fromId(getFormValue("relationshipStatus"))

        if (isNewDatingPreferences() && seekingType != null) {
            analyticsManager.logEventWithBundle(
                "NEW_SIGNUP_STEP_2",
                bundleOf("seeking_type" to seekingType.value)
            )
        } else {
            analyticsManager.logEvent("NEW_SIGNUP_STEP_2")
        }
    }

    fun setSocialLoginResponse(response: SocialLoginResponse?) {
        // A null response returns early, so an earlier non-null value is kept.
        socialLoginResponse = response ?: return
    }

    /**
     * Empty input deletes the key, except for password fields, which store the empty string.
     */
    fun updateFormValue(id: String, value: String, isValidateNeeded: Boolean) {
        val stepBody = findStepBody(id) ?: return
        if (value.isEmpty() && stepBody.type != StepBodyType.PASSWORD) {
            formValues.remove(id)
            return
        }

        // A country change triggers a new step fetch only when the value actually differs. Country
        // values are never validated here.
        if (stepBody.id == "country") {
            if (formValues[id] != value) {
                formValues[id] = value
                fetchSignUp(value)
            }
        } else {
            formValues[id] = value
            if (isValidateNeeded) {
                validateInput(stepBody)
            }
        }

    }

    /**
     * With 3 steps, index 2 gives 3 <= 3, so it is the last step. With no data loaded the size is
     * 0, so any index counts as last.
     */
    fun isLastStep(): Boolean =
        (signUpResult.value?.formSteps?.size ?: 0) <= currentStepIndex + 1

    /**
     * Runs submit, session storage, two-factor fetch and profile fetch in order. It stops at the
     * first null result with onResult(false); handleError has already cleared loading and posted
     * signupError by then.
     */
    fun signUp(onResult: (Boolean) -> Unit) {
        async {
            isLoading.value = true
            // Must run before executeSignUp so the attribution fields are part of the payload.
            populateAdjustParams()

            val signUpResponse = executeSignUp() ?: run {
                onResult(false)
                return@async
            }

            val response = socialLoginResponse
            if (response != null) {
                tokenRepository.saveSession(response)
            } else {
                // The email path stores the access token returned by the sign-up call.
                sessionPreferences.setToken(signUpResponse.accessToken)
            }

            sessionPreferences.setTokenKey("Authorization")
            sessionPreferences.putBoolean("isOAuthUser", socialLoginResponse != null)

            val status = fetchTwoFactorStatus() ?: run {
                onResult(false)
                return@async
            }

            sessionPreferences.setTwoFactorBetaUser(status.hasFlag)
            sessionPreferences.setTwoFactorEnabled(status.enabled)
            sessionPreferences.setTwoFactorMethod(status.method)

            // Only whether a profile came back is checked; its contents are not used here.
            fetchProfile() ?: run {
                onResult(false)
                return@async
            }

            appLockManager.resetPinLock()
            isLoading.value = false
            onResult(true)
        }
    }

    /**
     * Validates every visible field concurrently with loading shown. Thrown exceptions, Result
     * failures and false results all count as unchecked. Example: with four fields where one API
     * check returns valid=false, the count is 1 and the step does not advance.
     */
    fun validateAllFields() {

        async {
            try {
                val uncheckedCount = signUpListItems
                    .map { it.stepBody }
                    .map {
                        async {
                            runCatching { validateSingleInput(it, true) }
                                .getOrElse { e -> Result.failure(e) }
                        }
                    }.awaitAll()
                    .count { it.getOrNull() != true }

                if (uncheckedCount == 0) proceedToNextStep()

            } catch (e: Exception) {
                isLoading.value = false
                e.printStackTrace()
            }
        }
    }

    /**
     * Only INPUT and DATE fields are checked. The outcome is ignored here and reaches the UI only
     * through validationErrors.
     */
    fun validateInput(stepBody: StepBody) {
        if (stepBody.fieldType != FieldType.INPUT && stepBody.fieldType != FieldType.DATE) return
        async { runCatching { validateSingleInput(stepBody, false) } }
    }

    /**
     * Removes the first entry equal to the given data, leaving any duplicates.
     */
    fun removeValidationError(validationData: ValidationData) {
        validationErrors.update { it - validationData }
    }

    fun dismissNextStepEvent() {
        nextStepEvent.value = false
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun getCountryList() = countryList

    /**
     * A failed request goes to handleError. A non-empty list replaces countryList and then
     * resolves countryId to a selection.
     */
    fun fetchCountryList(countryId: String?) {
        async {
            isLoading.value = true
            val list = signUpRepository.getCountryListSuspend().getOrElse {
                handleError(it); return@async
            }
            // An empty list clears isLoading and keeps the current country list.
            if (list.isEmpty()) {
                isLoading.value = false
                return@async
            }
            isLoading.value = false
            setCountryList(countryId, ArrayList(list))
        }
    }

    fun isNewDatingPreferences(): Boolean {
        val profile = profileRepository.getProfile()
        return profile != null && profile.isNewDatingPreferencesEnabled()
    }

    fun getSignupError() = signupError

    fun getSelectedCountry() = selectedCountry

    fun getNextStepEvent() = nextStepEvent

    fun getIsLoading() = isLoading

    fun getSignUpResult() = signUpResult

    /**
     * Sends only the rule's fields that already have a stored value. Example: fields [email,
     * username] with only email set sends just email. The response's message and suggestions are
     * recorded whatever the validity; a failed request yields Result.failure after handleError.
     */
    private suspend fun validateByApi(
        api: ApiRules,
        stepBody: StepBody,
        value: String?
    ): Result<Boolean> {
        // Only fields that already have a value are sent to the API
        val formParams = HashMap<String, String>()
        for (field in api.fields) {
            formValues[field]?.let { formParams[field] = it }
        }
        val validate = signUpRepository.validate(api.endpoint, formParams).getOrElse {
            handleError(it); return Result.failure(it)
        }

        val item = ValidationData(
            stepBody.id,
            value,
            validate.message,
            validate.suggestions
        )
        addValidationError(item)
        return Result.success(validate.valid)
    }

    /**
     * Captcha fields always pass and record nothing. A local failure with a non-empty message
     * records it and returns false. A local failure with an empty message falls through to the API
     * check, or passes if there is none.
     */
    private suspend fun validateSingleInput(
        stepBody: StepBody,
        isWithLoading: Boolean = false
    ): Result<Boolean> {
        if (stepBody.type == StepBodyType.CAPTCHA)
            return Result.success(true)

        val value = formValues[stepBody.id]
        val validation = stepBody.validate(value)

        if (!validation.isSuccess && validation.message.isNotEmpty()) {
            val item = ValidationData(stepBody.id, value, validation.message)
            addValidationError(item)
            return Result.success(false)
        }
        val api = stepBody.rules?.api

        if (api == null || !api.exists()) {
            addValidationError(ValidationData(stepBody.id, value, null))
            return Result.success(true)
        }

        // Loading is switched on only when its value is false; a null value, as before it is ever
        // set, leaves it unchanged.
        if (isWithLoading && isLoading.value == false)
            isLoading.value = true

        // Loading is cleared after every API check, even when this call did not switch it on.
        return validateByApi(api, stepBody, value)
            .also { isLoading.value = false }
    }

    /**
     * Appends without replacing, so repeated checks of one field add repeated entries.
     */
    private fun addValidationError(data: ValidationData) {
        validationErrors.update { it + data }
    }

    // Drops values whose field is in no step, and select values that match none of the field's options
    private fun removeInvalidOptions(signUpData: SignUp) {
        // Example: a SELECT value "x" whose options lack "x" is dropped. A SELECT with null
        // options gives null != false, which is true, so it is dropped too. A key found in no
        // step's body is dropped.
        formValues.entries.removeIf { (key, value) ->
            val stepBody = signUpData.formSteps.firstNotNullOfOrNull { step ->
                step.body.find { it.id == key }
            } ?: return@removeIf true
            stepBody.type == StepBodyType.SELECT
                    && stepBody.options?.none { it.value == value } != false
        }
    }

    private suspend fun executeSignUp(): SignUpResponse? {
        // For social sign-up, idToken is put into a mutable copy of the converted values.
        val allValues = formValues.convertBooleanStrings().let { values ->
            socialLoginResponse?.let {
                values.toMutableMap().apply {
                    put("idToken", it.idToken)
                }
            } ?: values
        }

        return signUpRepository.signUp(allValues).getOrElse {
            handleError(it); null
        }
    }

    /**
     * On failure, handleError clears loading and signUpResult keeps its previous steps.
     */
    private fun fetchSignUp(countryId: String) {
        async {
            isLoading.value = true
            val isFromSocialLogin = socialLoginResponse != null
            val signUpData = signUpRepository.getSignup(countryId, isFromSocialLogin).getOrElse {
                handleError(it); return@async
            }
            signUpResult.value = signUpData
            isLoading.value = false
        }
    }

    /**
     * A valid postal code is stored and emitted, and its country is then selected, so
     * selectedCountry emits twice. A lookup that returns a code that is not valid selects nothing.
     * A failed lookup falls back to the first listed country, or stops if the list is empty.
     */
    private fun fetchZipCode(lat: Double, lng: Double) {
        async {
            isLoading.value = true
            val zipCode = signUpRepository.getZipCodeFromLatLong(lat, lng).getOrNull()
            if (zipCode != null) {
                isLoading.value = false
                if (zipCode.isValid()) {
                    formValues["postalCode"] = zipCode.value
                    selectedCountry.value = Pair("postalCode", zipCode.value)
                    selectCountry(zipCode.countryCode)
                }
            } else {
                isLoading.value = false
                selectCountry(countryList.firstOrNull()?.code ?: return@async)
            }
        }
    }

    private suspend fun fetchTwoFactorStatus(): TwoFactorStatus? =
        signUpRepository.getTFAStatus().getOrElse {
            handleError(it); null
        }

    private suspend fun fetchProfile(): Profile? =
        apiClient.getProfileAfterLogin().getOrElse {
            handleError(it); null
        }

    private fun handleError(error: Throwable) {
        isLoading.value = false
        val response = errorHelper.toUserMessage(error, isBFFError = true)
        // The flag is true only for an ApiException whose HTTP response code is 401.
        val signupError = SignupError((error as? ApiException)?.response()?.code() == 401, response)

        this.signupError.value = signupError
    }

    /**
     * Does nothing while countryList is empty. An unknown code resolves to index 0, the first
     * country. The country is written straight to formValues, so unlike updateFormValue this
     * always triggers a step fetch.
     */
    private fun selectCountry(countryCode: String) {
        val countryList = countryList
        if (countryList.isEmpty())
            return

        val index = findCountryIndex(countryCode)
        val countryData = countryList[index] ?: return
        val countryCodeFromList = countryData.code ?: return

        formValues["country"] = countryCodeFromList

        val countryName = countryData.name
        if (countryName != null) {
            selectedCountry.value = Pair("country", countryName)
        }

        fetchSignUp(countryCodeFromList)
    }

    /**
     * A null countryId, or one matching no entry, sets countryFallback and selects nothing.
     */
    private fun setCountryList(countryId: String?, countryList: ArrayList<CountryList>) {
        this.countryList = countryList
        if (countryId == null) {
            countryFallback.value = true
            return
        }

        val countryCode = countryList.find { it.id == countryId }?.code
        if (countryCode == null) {
            countryFallback.value = true
            return
        }

        selectCountry(countryCode)
    }

    /**
     * On the last step this submits instead of advancing. nextStepEvent stays true until
     * dismissNextStepEvent resets it.
     */
    private fun proceedToNextStep() {
        if (isLastStep()) {
            signUp(::onSignUpResult)
        } else {
            currentStepIndex++
            nextStepEvent.value = true
        }
    }

    /**
     * The variant passed with the result comes from resolveSignupVariant.
     */
    private fun onSignUpResult(success: Boolean) {
        trackSignupResult(success)
        signupSuccess.value = SignUpResult(success, resolveSignupVariant())
    }

    private fun findStepBody(id: String): StepBody? {
        return signUpListItems.map { it.stepBody }.find { id == it.id }
    }

    /**
     * Sends the result event and also sets auth_method as a user property.
     */
    private fun trackSignupResult(success: Boolean) {
        val authMethod = if (socialLoginResponse != null) "google" else "email"
        analyticsManager.logEventWithBundle(
            key = if (success) "NEW_SIGNUP_SUCCESS" else "NEW_SIGNUP_FAILED",
            bundle = bundleOf("auth_method" to authMethod)
        )
        analyticsManager.setUserProperty("auth_method", authMethod)
    }

    /**
     * Overwrites these four keys on every submit attempt.
     */
    private fun populateAdjustParams() {
        formValues["adjust_id"] = adjustManager.adjustId
        formValues["click_time"] = adjustManager.affiliateClickTime
        formValues["label"] = adjustManager.affiliateClickLabel
        formValues["affiliate_click_id"] = adjustManager.affiliateClickId
    }

    /**
     * Priority order is saved id, then locale country, then the first list code, then the empty
     * string. Example: null saved id and locale "" with an empty list returns "".
     */
    private fun resolveCountryCode(savedCountryId: String?, localeCountry: String): String {
        if (!savedCountryId.isNullOrEmpty()) return savedCountryId
        if (localeCountry.isNotEmpty()) return localeCountry

        val firstCountryCode = countryList.firstOrNull()?.code

        if (firstCountryCode != null) return firstCountryCode
        return ""
    }

    private fun findCountryIndex(countryCode: String): Int {
        val countryCodes = CountryList.getCountryListCode(ArrayList(countryList))
        // The code is lowercased with the default locale before lookup. Example: "CA" becomes
        // "ca"; at position 5 the result is 5, and if it is missing, indexOf gives -1, which
        // becomes 0.
        val index = countryCodes.indexOf(countryCode.lowercase(Locale.getDefault()))
        return if (index > 0) index else 0
    }

    /**
     * ElreTo takes precedence over new dating preferences.
     */
    private fun resolveSignupVariant() = when {
        isElreTo() -> 105
        isNewDatingPreferences() -> 104
        else -> 101
    }
}
