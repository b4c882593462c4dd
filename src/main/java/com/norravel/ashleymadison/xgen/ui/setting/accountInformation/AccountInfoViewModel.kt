/*
 * Backs an account settings page: it loads the editable profile fields from the server, keeps the
 * user's edits in the option objects, checks them against server-supplied validators, and sends
 * them back as one parameter map. fetchManageProfile feeds applyProfileOptions, which publishes
 * each field through its own LiveData and records a baseline copy of every value.
 * hasUnsavedChanges compares the current values with those baselines, and buildProfileParams turns
 * them into the update request. submitPasswordChange then sends the map and, depending on whether
 * a password change was included, either runs a pending change-password request, logs out, or
 * applies the new language.
 */
package com.norravel.ashleymadison.xgen.ui.setting.accountInformation

import accountsettings.MessageDisplayHelper
import app.analytics.AnalyticsManager
import android.text.Editable
import api.Result
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.config.TranslationType
import app.core.IntercomManager
import app.signup.country.SignUpCountryResolver
import app.list.ChangePasswordDialog.ChangePasswordActionHandler
import app.list.UpdateProfileDialog.UpdateProfileActionHandler
import app.util2.LocaleResolver
import logging.Logger
import app.netcheck.ErrorMessageMapper
import app.repository.AMRepository
import app.repository.AccountInfoRepository
import app.repository.AdRepository
import app.repository.ManageProfileOptionsRepository
import io.reactivex.disposables.CompositeDisposable
import app.session2.LogoutManager
import app.session2.LogoutReason
import util.UrlPatterns
import com.norravel.ashleymadison.xgen.data.model.UsernameSuggestion
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountInfo
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpForm
import com.norravel.ashleymadison.xgen.data.model.translation.DeleteAccountInfoTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.JsonArray
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Locale

/**
 * Coroutine work runs through launch from BaseViewModel with the injected dispatcher, while the
 * repository calls that return Rx disposables are collected in disposables.
 */
class AccountInfoViewModel(
    private val accountInfoRepository: AccountInfoRepository,
    private val translationsRepository: TranslationsRepository,
    private val analyticsManager: AnalyticsManager,
    private val countryManager: SignUpCountryResolver,
    private val localeManager: LocaleResolver,
    private val logoutManager: LogoutManager,
    private val profileRepository: ProfileRepository,
    private val adRepository: AdRepository,
    private val personalInfoRepository: ManageProfileOptionsRepository,
    private val intercomManager: IntercomManager,
    private val errorHelper: ErrorMessageMapper,
    private val amRepository: AMRepository,
    dispatcher: CoroutineDispatcher

) : BaseViewModel(dispatcher) {


    /**
     * Optional UI callback target; every use goes through ?. so calls made before setView, or
     * after it is set to null, do nothing.
     */
    private var view: MessageDisplayHelper? = null

    /**
     * Working copies of each editable field, filled by applyProfileOptions; the setters below
     * change their value in place.
     */
    private var usernameOptions: ManageProfileOptions? = null
    private var passwordOptions: ManageProfileOptions? = null
    private var languageOptions: ManageProfileOptions? = null
    private var timezoneOptions: ManageProfileOptions? = null
    private var securityQuestionOptions: ManageProfileOptions? = null
    private var securityAnswerOptions: ManageProfileOptions? = null
    private var emailOptions: ManageProfileOptions? = null

    /**
     * Baselines captured once per load in applyProfileOptions; a null baseline means that field is
     * never reported as changed.
     */
    private var initialLanguage: String? = null
    private var initialTimezone: String? = null
    private var initialEmail: String? = null
    private var initialUsername: String? = null
    private var initialPasswordValue: String? = null
    private var initialPasswordQuestion: String? = null
    private var initialSecurityAnswer: String? = null
    /**
     * Set only by updatePasswordValue; while non-null, buildProfileParams adds it as
     * existing_password, which submitPasswordChange treats as the sign of a password change.
     */
    private var existingPassword: String? = null

    val translationsLiveData = MutableLiveData<JsonArray>()
    val errorLiveData = MutableLiveData<Throwable>()
    val manageProfileOptionsLiveData = MutableLiveData<Array<ManageProfileOptions>>()
    val usernameOptionsLiveData = MutableLiveData<ManageProfileOptions>()
    val passwordOptionsLiveData = MutableLiveData<ManageProfileOptions>()
    val languageOptionsLiveData = MutableLiveData<ManageProfileOptions>()
    val securityQuestionOptionsLiveData = MutableLiveData<ManageProfileOptions>()
    val securityAnswerOptionsLiveData = MutableLiveData<ManageProfileOptions>()
    val emailOptionsLiveData = MutableLiveData<ManageProfileOptions>()
    val timezoneOptionsLiveData = MutableLiveData<ManageProfileOptions>()
    val securityAnswerPrefillLiveData = MutableLiveData<String>()

    val usernameSuggestionsLiveData: MutableLiveData<Result<UsernameSuggestion>> =
        MutableLiveData()

    val passwordRequiresCurrentLiveData = MutableLiveData<Boolean>()
    val putProfileErrorLiveData = MutableLiveData<Throwable>()

    val passwordLimitGkLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Pending request stored by setPendingChangePasswordRequest and run by submitPasswordChange
     * after the profile update, whether that update succeeds or fails.
     */
    private var postChangePasswordRequest: PostChangePasswordRequest? = null
    val deleteAccountInfoLiveData = MutableLiveData<DeleteAccountInfo>()

    /**
     * Holds the Rx subscriptions so that onCleared can cancel them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Placeholder shown in place of the real password
        private const val DEFAULT_PASSWORD = "****"
    }

    private fun fetchUsernameSuggestions(baseUsername: String) {
        // The country code is lowercased before the request, so "CA" is sent as "ca".
        val countryCode = countryManager.getCountryCode().lowercase()
        disposables.add(
            accountInfoRepository.getUsernameSuggestion(
                countryCode,
                baseUsername,
                onSuccess = { response ->
                    usernameSuggestionsLiveData.postValue(Result.Success(response))
                },
                onError = { error ->
                    usernameSuggestionsLiveData.postValue(Result.Error(error ?: Throwable()))
                }
            )
        )
    }

    private fun handlePasswordError(error: Throwable) {
        val fieldErrorMap = errorHelper.getErrorMap(error)
        // A field error for the new password wins over one for the existing password; the generic
        // user message is shown only when neither field has one.
        val passwordError =
            fieldErrorMap["newPassword"] ?: fieldErrorMap["existingPassword"]
        val fallback = errorHelper.toUserMessage(error)
        view?.showMessage(passwordError ?: fallback)
    }


    private fun applyProfileOptions(options: Array<ManageProfileOptions>) {
        ManageProfileOptions.setup(options)

        usernameOptions = ManageProfileOptions.get(ManageProfileOptions.Name.USERNAME)
        usernameOptions?.let { usernameOptionsLiveData.postValue(it) }

        passwordOptions = ManageProfileOptions.get(ManageProfileOptions.Name.PASSWORD)
        val passwordName = passwordOptions?.name

        // True only when the server sent no password entry, or one without a name; the email copy
        // is then marked verified (1), otherwise unverified (0).
        val passwordIsVerified = passwordName == null

        passwordName?.let {
            passwordOptionsLiveData.postValue(passwordOptions)
        }
        emailOptions = ManageProfileOptions.get(ManageProfileOptions.Name.EMAIL)?.copy(
            isVerified = if (passwordIsVerified) 1 else 0
        )
        emailOptions?.let { emailOptionsLiveData.postValue(it) }

        languageOptions = ManageProfileOptions.get(ManageProfileOptions.Name.LANGUAGE)
        languageOptions?.let { languageOptionsLiveData.postValue(it) }
        timezoneOptions = ManageProfileOptions.get(ManageProfileOptions.Name.TIMEZONE)
        timezoneOptions?.let { timezoneOptionsLiveData.postValue(it) }
        securityQuestionOptions =
            ManageProfileOptions.get(ManageProfileOptions.Name.SECURITY_QUESTION)
        securityQuestionOptions?.let { securityQuestionOptionsLiveData.postValue(it) }
        securityAnswerOptions =
            ManageProfileOptions.get(ManageProfileOptions.Name.SECURITY_ANSWER)
        securityAnswerOptions?.let { securityAnswerOptionsLiveData.postValue(it) }

        // The real password is never shown; the placeholder is set before the baselines are taken,
        // so initialPasswordValue is the placeholder and buildProfileParams can tell an untouched
        // password from a new one.
        passwordOptions?.value = DEFAULT_PASSWORD

        initialLanguage = languageOptions?.value
        initialEmail = emailOptions?.value
        initialPasswordValue = passwordOptions?.value
        initialUsername = usernameOptions?.value
        // The server's time zone is a 1-based id, selectTimezone keeps the 0-based position the page
        // selects for it, so the baseline is that position.
        initialTimezone = timezoneOptions?.value?.toIntOrNull()?.let { (it - 1).coerceAtLeast(0).toString() }
        initialPasswordQuestion = securityQuestionOptions?.value
        initialSecurityAnswer = securityAnswerOptions?.value
    }

    fun refreshProfile() {
        // Fetch errors are only logged; the verification prompt appears only for a female profile
        // whose email is unverified.
        disposables.add(
            profileRepository.fetchProfile(onSuccess = { profile ->
                if (profile.isFemale()) {
                    if (!profile.isEmailVerified()) {
                        view?.showEmailVerification()
                    }
                }
            }, onError = { throwable ->
                Logger.logException(throwable)
            })
        )
    }

    private fun changeNewPassword(request: PostChangePasswordRequest) {
        // LiveData.value is set synchronously and must be called on the main thread; loading is
        // cleared on both outcomes so the indicator cannot stay on.
        loadingLiveData.value = true
        launch {
            val result =
                accountInfoRepository.postChangePassword(request)
            result.fold(
                onSuccess = {
                    logoutManager.logout(LogoutReason.TIMEOUT)
                    loadingLiveData.value = false
                },
                onFailure = { throwable ->
                    handlePasswordError(throwable)
                    loadingLiveData.value = false
                }
            )
        }
    }

    /**
     * Receives passwordChanged from submitPasswordChange: true logs out, false applies the stored
     * language locally and refreshes the Intercom authorization.
     */
    private fun onLanguageUpdated(mustRestart: Boolean) {
        if (mustRestart) {
            logoutManager.logout(LogoutReason.TIMEOUT)
        } else {
            localeManager.setLanguage(languageOptions?.value)
            intercomManager.fetchAuthorization()
        }
    }

    fun getDeleteAccountInfo() {
        launch {
            // Both requests are started before either is awaited, so they run at the same time.
            val deleteAccountInfoTranslationJob = async {
                translationsRepository.getTranslations<DeleteAccountInfoTranslation>(TranslationType.DELETE_ACCOUNT_INFO)
            }
            val deleteAccountBannerInfoJob = async {
                adRepository.getAdInfo("account_deletion")
            }

            val translationsResult = deleteAccountInfoTranslationJob.await()
            val adInfoResult = deleteAccountBannerInfoJob.await()
            val translationsData = translationsResult.getOrNull()

            // Without translations nothing is published and the failure is only logged; a missing
            // ad only hides the banner.
            if (translationsData == null) {
                Logger.logException(translationsResult.exceptionOrNull())
                return@launch
            }
            val adInfo = adInfoResult.getOrNull()
            if (adInfo == null) {
                deleteAccountInfoLiveData.value =
                    DeleteAccountInfo(
                        shouldShowAdBanner = false,
                        deleteAccountInfoTranslation = translationsData
                    )
            } else {
                deleteAccountInfoLiveData.value =
                    DeleteAccountInfo(
                        shouldShowAdBanner = true,
                        deleteAccountInfoTranslation = translationsData,
                        deleteAccountBannerInfo = adInfo
                    )
            }
        }

    }

    fun onUsernameChanged(
        newText: Editable? = null,
        oldText: Editable? = null,
        selectedUsername: String? = null
    ) {
        // A suggestion the user picked is stored directly and triggers no new suggestion request.
        if (selectedUsername == null) {
            // Typed text is applied only when the two Editable hash codes match; an empty result
            // restores the original username, and suggestions are requested for the text either
            // way.
            if (newText.hashCode() == oldText.hashCode()) {
                if (newText.toString().isNotEmpty()) {
                    usernameOptions?.value = newText.toString()
                } else {
                    restoreUsername()
                }
                fetchUsernameSuggestions(newText.toString())
                return
            }
        } else {
            usernameOptions?.value = selectedUsername
        }
    }

    fun restoreUsername() {
        usernameOptions?.value = initialUsername
    }

    fun fetchManageProfile() {
        disposables.add(
            accountInfoRepository.getManageProfileOptions(onSuccess = { options ->
                ManageProfileOptions.setup(options)
                applyProfileOptions(options)
                manageProfileOptionsLiveData.postValue(options)
            }, onError = { throwable ->
                Logger.logError(throwable, "getManageProfile error")
            })
        )
    }

    fun validateInputChangePassword(
        currentPassword: String,
        newPassword: String,
        onError: (passwordError: String?, confirmPasswordError: String?) -> Unit,
    ): Boolean {
        // With no password options or no validators, input is accepted as valid.
        val updatePasswordErr = passwordOptions?.validators ?: return true

        // Validators missing a type or value are skipped; the first failure stops the check.
        updatePasswordErr.forEach { (type, value, message) ->
            if (type != null && value != null) {
                // A failure on the current password is reported in the second callback slot, a
                // failure on the new password in the first.
                if (!SignUpForm.checkValidation(type, value, currentPassword)) {
                    onError(null, message)
                    return false
                }
                if (!SignUpForm.checkValidation(type, value, newPassword)) {
                    onError(message, null)
                    return false
                }
            }
        }
        return true
    }

    /**
     * 0 means no question is selected, so there is nothing to check; a blank answer returns ""
     * instead of a message.
     */
    fun validateNewPasswordCheck(newPassword: Int, securityAnswer: String): String? {
        when (newPassword) {
            0 -> return null
            else -> {
                if (securityAnswer.isBlank()) return ""

                // Validators run against the stored answer in securityAnswerOptions, not against
                // the securityAnswer argument, and the first failing validator's message is
                // returned.
                securityAnswerOptions?.validators?.forEach { validator ->

                    val type = validator.type ?: ""
                    val value = validator.value ?: ""
                    val isValid =
                        SignUpForm.checkValidation(type, value, securityAnswerOptions?.value)
                    if (!isValid) return validator.message
                }

                return null
            }
        }
    }

    fun onSecurityAnswerChanged(updatePassword: Editable?, author: Editable?) {
        // The answer is stored only when both Editable hash codes match, the same check
        // onUsernameChanged uses.
        if (updatePassword.hashCode() == author.hashCode()) {
            securityAnswerOptions?.value = updatePassword.toString()
        }
    }

    fun onSecurityQuestionSelected(newPassword: Int) {
        // The selection is stored as its number in text form, for example 3 becomes "3", which is
        // what buildProfileParams sends and hasUnsavedChanges compares.
        securityQuestionOptions?.value = newPassword.toString()


        // Selecting 0 clears the prefill with null and leaves the stored answer as it was.
        if (newPassword == 0) {
            securityAnswerPrefillLiveData.postValue(null)
            return
        }
        // Going back to the original question restores its original answer; any other question
        // starts with an empty answer.
        if (securityQuestionOptions?.value.equals(
                initialPasswordQuestion,
                ignoreCase = true
            )
        ) {
            securityAnswerOptions?.value = initialSecurityAnswer
            securityAnswerPrefillLiveData.postValue(initialSecurityAnswer)
            return
        }

        securityAnswerOptions?.value = ""
        securityAnswerPrefillLiveData.postValue("")
    }

    fun validateUsername(): String? {
        // Returns the message of the first validator that fails; null means all passed, or there
        // are no options or validators.
        usernameOptions?.validators?.forEach { validator ->
            val isValid = SignUpForm.checkValidation(
                validator.type ?: "",
                validator.value ?: "",
                usernameOptions?.value
            )
            if (!isValid) {
                return validator.message
            }
        }
        return null
    }

    /**
     * Comparisons ignore case, so a username edited from "Sam" to "sam" does not count as a
     * change. With a server time zone of "5", the baseline is "4", and selectTimezone(4) also
     * leaves no change.
     */
    fun hasUnsavedChanges(): Boolean {
        if (initialLanguage != null && !initialLanguage.equals(
                languageOptions?.value,
                ignoreCase = true
            )
        ) return true
        if (initialTimezone != null && !initialTimezone.equals(
                timezoneOptions?.value,
                ignoreCase = true
            )
        ) return true
        if (initialEmail != null && !initialEmail.equals(emailOptions?.value, ignoreCase = true))
            return true
        if (initialUsername != null && !initialUsername.equals(
                usernameOptions?.value,
                ignoreCase = true
            )
        ) return true
        if (initialPasswordValue != null && !initialPasswordValue.equals(
                passwordOptions?.value,
                ignoreCase = true
            )
        ) return true
        if (initialPasswordQuestion != null && !initialPasswordQuestion.equals(
                securityQuestionOptions?.value,
                ignoreCase = true
            )
        ) return true
        if (initialSecurityAnswer != null && !initialSecurityAnswer.equals(
                securityAnswerOptions?.value,
                ignoreCase = true
            )
        ) return true

        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending Rx callbacks so they do not post to LiveData after the view model is
        // cleared.
        disposables.dispose()
    }

    fun selectLanguage(newPassword: Int) {
        // Stores the id of the option at that position, not the position itself.
        languageOptions?.value = languageOptions?.options?.get(newPassword)?.id
    }

    /**
     * A null address is rejected. Otherwise the server validator must pass first, and only then is
     * the trimmed address matched against the email pattern.
     */
    fun isValidEmail(emailValue: String?): Boolean {
        if (emailValue != null) {

            val type = emailOptions?.type ?: ""
            val isValid = SignUpForm.checkValidation(type, emailValue, emailOptions?.value)

            if (isValid) {
                return UrlPatterns.emailPattern.matcher(emailValue.trim()).matches()
            }
        }
        return false
    }

    fun selectTimezone(newPassword: Int) {
        // Stores the 0-based position; buildProfileParams adds 1 back when sending.
        timezoneOptions?.value = newPassword.toString()
    }

    fun fetchNewChangePasswordGkAndContinue() {
        launch {
            // A failed gatekeeper lookup is treated as disabled.
            val result = amRepository.getGatekeeper("10char_password_limit")
            result.fold(
                onSuccess = { enabled ->
                    passwordLimitGkLiveData.value = enabled
                },
                onFailure = {
                    passwordLimitGkLiveData.value = false
                }
            )
        }
    }

    fun updateEmailValue(newEmail: String) {
        emailOptions?.value = newEmail
        // A changed email is marked unverified and posted again, so observers see the new
        // verification state.
        emailOptions?.isVerified = 0
        emailOptionsLiveData.postValue(emailOptions)
    }

    fun updatePasswordValue(newPassword: String, currentPassword: String) {
        // Any value other than the placeholder is later sent as the new password, together with
        // existingPassword.
        passwordOptions?.value = newPassword
        existingPassword = currentPassword
    }

    fun submitPasswordChange() {
        val params = buildProfileParams()
        // existing_password is present only after updatePasswordValue has run, so it marks that a
        // password change is part of this update.
        val passwordChanged = params.containsKey("existing_password")

        disposables.add(
            accountInfoRepository.getProfileOptions(params, onSuccess = {
                postChangePasswordRequest?.let { changeNewPassword(it) }
                    ?: run {
                        onLanguageUpdated(passwordChanged)
                        passwordRequiresCurrentLiveData.postValue(!passwordChanged)
                    }
            }, onError = { error ->
                postChangePasswordRequest?.let { changeNewPassword(it) }
                Logger.logError(error, "putManageProfile error")
                putProfileErrorLiveData.postValue(error)
            })
        )
    }

    fun trackEditUsernameClick() {
        analyticsManager.trackEvent("Click on editUserNameValue", null)
    }

    fun buildProfileParams(): HashMap<String, Any> {
        // Keys are the lowercased field names; Locale.ROOT keeps the lowercasing the same in every
        // device locale. Missing values are sent as empty strings.
        return hashMapOf<String, Any>().apply {
            put(
                ManageProfileOptions.Name.LANGUAGE.toString().lowercase(Locale.ROOT),
                languageOptions?.value ?: ""
            )
            put(
                ManageProfileOptions.Name.TIMEZONE.toString().lowercase(Locale.ROOT),
                timezoneOptions?.value?.let { it.toInt() + 1 } ?: ""
            )
            put(
                ManageProfileOptions.Name.USERNAME.toString().lowercase(Locale.ROOT),
                usernameOptions?.value ?: ""
            )
            // The password is only sent when it was changed from the placeholder
            val passwordValue = passwordOptions?.value
            // The comparison ignores case and includes null, so a null password is still sent, as
            // "".
            if (!DEFAULT_PASSWORD.equals(passwordValue, ignoreCase = true)) {
                put(
                    ManageProfileOptions.Name.PASSWORD.toString().lowercase(Locale.ROOT),
                    passwordValue ?: ""
                )
            }
            put(
                ManageProfileOptions.Name.SECURITY_QUESTION.toString().lowercase(Locale.ROOT),
                securityQuestionOptions?.value ?: ""
            )
            put(
                ManageProfileOptions.Name.SECURITY_ANSWER.toString().lowercase(Locale.ROOT),
                securityAnswerOptions?.value ?: ""
            )
            existingPassword?.let { put("existing_password", it) }
        }
    }

    /**
     * The server's JSON reply goes to translationsLiveData and failures go to errorLiveData.
     */
    fun sendVerificationEmail(email: String, location: String) {

        disposables.add(
            accountInfoRepository.getProfileJson(
                jsonParams = hashMapOf("email" to email, "location" to location),
                onSuccess = { response -> translationsLiveData.postValue(response) },
                onError = { error -> errorLiveData.postValue(error) }
            )
        )
    }

    /**
     * Must be called before any method that shows messages or dialogs, or those calls are silently
     * skipped.
     */
    fun setView(
        messageDisplayHelper: MessageDisplayHelper?
    ) {
        this.view = messageDisplayHelper
    }

    fun setPendingChangePasswordRequest(request: PostChangePasswordRequest?) {
        postChangePasswordRequest = request
    }

    fun showFirstDialog(handler: ChangePasswordActionHandler) {
        // Passes this view model along so the dialog can call back into it.
        view?.showConfirmationDialog(handler, this)
    }

    fun showSecondDialog(handler: UpdateProfileActionHandler) {
        view?.showPasswordChangeDialog(handler, this)
    }

    fun changeEmail(
        currentPassword: String,
        newEmail: String,
        onError: (Throwable) -> Unit,
        onNext: (String) -> Unit
    ) {
        // The current password is sent with the new email; the other entries describe where on the
        // page the change was made.
        val params = HashMap<String, Any?>().apply {
            put("existing_password", currentPassword)
            put(
                ManageProfileOptions.Name.EMAIL.toString().lowercase(Locale.ROOT),
                newEmail
            )
            put("field_type", "text field")
            put("location", "email address form on settings page - Native Android")
            put("tooltip", "")
        }

        // onNext passes back the requested email rather than anything from the server's reply, and
        // completion is ignored.
        personalInfoRepository.updateManageProfileInfo(params, onError =
            { error ->
                onError.invoke(error)
            }, onComplete = { }, onNext = { onNext.invoke(newEmail) })
    }

    fun showRetryDialog(
        number: Int,
        messageSource: Int,
        messageSource1: Int
    ) {
        // The dialog's retry action fetches the profile again through refreshProfile.
        view?.showAlertDialog(
            number,
            messageSource,
            messageSource1
        ) {
            refreshProfile()
        }
    }

    /**
     * Forwards the error to the view; nothing is shown if no view is set.
     */
    fun notifyViewError(animationEnabled: Boolean, error: Throwable?) {
        view?.showError(animationEnabled, error)
    }


}
