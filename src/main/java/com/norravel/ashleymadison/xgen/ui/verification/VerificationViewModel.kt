/*
 * Drives an identity verification screen in one of three modes (age, government ID, selfie) and
 * exposes its state to the UI through LiveData fields. The caller sets verificationType, then
 * calls startLoading to fetch that mode's translated texts. startVerification makes this object
 * the VerificationManager listener, so the flow's results come back through the overridden
 * listener methods. In age mode, a completed flow is followed by polling the profile API until the
 * government ID shows as verified, or by an error dialog once the retries run out. Finishing and
 * skipping both set the same preference flag.
 */
package com.norravel.ashleymadison.xgen.ui.verification

import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.alertdialog.ClickListener
import app.auth.safeApiCall
import app.config.TranslationType
import app.dialog.DialogType
import app.dialog.GenericDialogData
import app.prefs.AppPreferences
import app.session2.LogoutManager
import app.ui.base.BaseViewModel
import app.verification.VerificationListener
import app.verification.VerificationManager
import app.analytics.AnalyticsManager
import verification.VerificationScreenType
import androidx.core.os.bundleOf
import com.norravel.ashleymadison.xgen.data.model.popup.PopupKey
import com.norravel.ashleymadison.xgen.data.model.translation.ForceVerificationTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.ForceVerificationTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.GovIdVerificationTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.GovIdVerificationTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.ProfileVerificationTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.SelfieModalTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import logging.Logger

class VerificationViewModel(
    private val translationsRepository: TranslationsRepository,
    private val verificationManager: VerificationManager,
    private val profileRepository: ProfileRepository,
    private val tempPreferences: AppPreferences,
    private val logoutManager: LogoutManager,
    private val analyticsManager: AnalyticsManager,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), VerificationListener {

    val ageTranslation = MutableLiveData<ForceVerificationTranslation>()
    val govIdTranslation = MutableLiveData<GovIdVerificationTranslation>()
    val selfieTranslation = MutableLiveData<SelfieModalTranslation>()
    val errorMessage = MutableLiveData<String>()
    val verificationResult = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val errorDialog = MutableLiveData<GenericDialogData>()

    /**
     * Defaults to SELFIE. Set it before startLoading or startVerification, since both branch on it
     * to pick the texts and the flow template.
     */
    var verificationType: VerificationScreenType = VerificationScreenType.SELFIE

    /**
     * A getter, so the repository is read again on every access rather than once at construction.
     */
    val profile get() = profileRepository.getProfile()

    private fun onVerificationFinished(success: Boolean) {
        // Writes the same flag as markVerificationSkipped, so a later reader cannot tell a
        // finished verification from a skipped one.
        tempPreferences.putBoolean(
            "verificationSkippedOrStarted",
            true
        )
        verificationResult.value = success
    }

    /**
     * loading stays true until the chosen loader's coroutine clears it on success or failure.
     * markAsSeen runs for every mode, not only SELFIE.
     */
    fun startLoading() {
        loading.value = true
        when (verificationType) {
            VerificationScreenType.AGE -> loadAgeTranslations()
            VerificationScreenType.GOV_ID -> loadGovIdTranslations()
            VerificationScreenType.SELFIE -> loadSelfieTranslations()
        }
        markAsSeen()
    }

    fun launchInquiry(appCompatActivity: AppCompatActivity) {
        verificationManager.register(appCompatActivity)
    }

    private fun loadAgeTranslations() {
        launch {
            val translations = translationsRepository.getTranslations<ForceVerificationTranslationResponse>(
                TranslationType.AGE_VERIFY_SCREEN
            )
            // A failed request still publishes a default-constructed translation, so observers
            // always get a value and the spinner always stops.
            translations.fold(
                onSuccess = {
                    ageTranslation.value = it.ageVerifyScreen
                    loading.value = false
                },
                onFailure = {
                    ageTranslation.value = ForceVerificationTranslation()
                    loading.value = false
                }
            )
        }
    }

    private fun loadGovIdTranslations() {
        launch {
            val translations = translationsRepository.getTranslations<GovIdVerificationTranslationResponse>(
                TranslationType.VERIFY_PROFILE
            )
            translations.fold(
                onSuccess = {
                    govIdTranslation.value = it.data
                    loading.value = false
                },
                onFailure = {
                    govIdTranslation.value = GovIdVerificationTranslationResponse().data
                    loading.value = false
                }
            )
        }
    }

    private fun loadSelfieTranslations() {
        launch {
            val translations = translationsRepository.getTranslations<ProfileVerificationTranslationResponse>(
                TranslationType.PROFILE_VERIFICATION
            )
            translations.fold(
                onSuccess = {
                    selfieTranslation.value = if (profile?.isMale == true) {
                        it.profileVerification.modal.selfie.male
                    } else {
                        it.profileVerification.modal.selfie.female
                    }
                    loading.value = false
                },
                onFailure = {
                    selfieTranslation.value = SelfieModalTranslation()
                    loading.value = false
                }
            )
        }
    }

    private fun markAsSeen() {
        launch {
            // The submission runs inside safeApiCall and its result is ignored, so a failure here
            // does not affect loading or the screen state.
            safeApiCall {
                profileRepository.submitProfileForm(
                    PopupKey.SELFIE_MODAL.key,
                    hashMapOf("popup_key" to PopupKey.SELFIE_MODAL.key)
                )
            }
        }
    }

    fun startVerification() {
        loading.value = true
        // The listener is set before the flow starts so that the cancel, complete and error
        // callbacks reach this view model.
        verificationManager.setListener(this)
        launch {
            // Only SELFIE maps to "LIVE_SELFIE". AGE and GOV_ID both use "GOV_ID_SELFIE".
            val templateId =
                if (verificationType == VerificationScreenType.SELFIE)
                    "LIVE_SELFIE"
                else "GOV_ID_SELFIE"
            verificationManager.startVerification(null, templateId)
        }
    }

    override fun onVerificationCancelled() {
        loading.value = false
    }

    override fun onVerificationComplete() {
        // Only AGE waits for the backend to confirm the result by polling. Other modes publish
        // false to verificationResult straight away.
        if (verificationType == VerificationScreenType.AGE) pingForProfileVerification()
        else onVerificationFinished(false)
    }

    fun markVerificationSkipped() {
        tempPreferences.putBoolean(
            "verificationSkippedOrStarted",
            true
        )
    }

    fun pingForProfileVerification() {
        loading.value = true
        var retryCount = 0

        launch {
            // The first fetch happens before the loop, and each later fetch happens at the loop's
            // end, after the delay and the retry check.
            var result = profileRepository.getProfileFromApi()
            var delayBetweenRetries = 1000L
            // Poll the profile with a doubling delay until it reports a verified government ID
            while (true) {
                result.onFailure {
                    Logger.error(it)
                }.onSuccess {
                    if (it.isGovIdVerified) {
                        loading.value = false
                        onVerificationFinished(true)
                        return@launch
                    }
                }
                // The delays run 1000, 2000, 4000, 8000, 16000 and 32000 ms. After the sixth delay
                // retryCount reaches 6 and the dialog shows without another fetch, so at most 6
                // results are checked across about 63 seconds.
                delay(delayBetweenRetries)
                delayBetweenRetries *= 2
                retryCount++
                if (retryCount >= PROFILE_REFRESH_RETRIES) {
                    showErrorDialog()
                    return@launch
                }
                result = profileRepository.getProfileFromApi()
            }
        }
    }

    private fun showErrorDialog() {
        // Falls back to default texts if the age translations never loaded.
        val ageScreen = ageTranslation.value ?: ForceVerificationTranslation()
        errorDialog.value = GenericDialogData(
            ageScreen.errorDialogTitle,
            ageScreen.errorDialogMessage,
            ageScreen.errorDialogBtn,
            object : ClickListener {
                // Choosing the dialog's option calls handleKillSidResult(true) on the logout
                // manager.
                override fun onSelected(selected: Int) {
                    super.onSelected(selected)
                    logoutManager.handleKillSidResult(true)
                }

                // Left empty, so only onSelected reacts.
                override fun onClick(group: Int, item: Int, ext: Parcelable?) {}
            },
            DialogType.WARNING
        )
    }

    override fun onVerificationError(error: String?, errorCode: String?) {
        loading.value = false
        updateErrorMessage()
        // Analytics is sent only when both the message and the code are non-empty. The user-facing
        // error message is updated either way.
        if (!error.isNullOrEmpty() && !errorCode.isNullOrEmpty()) {
            reportPersonaError(error, errorCode)
        }
    }

    private fun reportPersonaError(error: String, errorCode: String) {
        // The message and code go into a Bundle so the analytics event carries them as named
        // parameters.
        val params = bundleOf(
            "error" to error,
            "code" to errorCode
        )
        analyticsManager.logEventWithBundle("ANDROID_PERSONA_INQUIRY_ERROR", params)
        Logger.logError("Persona Inquiry Error $errorCode")
    }

    private fun updateErrorMessage() {
        // GOV_ID and SELFIE both read the error from the government ID texts. A missing text
        // becomes an empty string, so observers never receive null.
        errorMessage.value = if (verificationType == VerificationScreenType.AGE) {
            ageTranslation.value?.error
        } else {
            govIdTranslation.value?.error
        } ?: ""
    }

    /**
     * Returns null when the current mode's translation has not been loaded yet.
     */
    fun getTooltipText() = when(verificationType){
        VerificationScreenType.AGE -> ageTranslation.value?.tooltipText
        VerificationScreenType.GOV_ID -> govIdTranslation.value?.tooltipText
        VerificationScreenType.SELFIE -> selfieTranslation.value?.tooltipText
    }

    fun getTooltipTitle() = when(verificationType){
        VerificationScreenType.AGE -> ageTranslation.value?.tooltipTitle
        // For GOV_ID the title comes from tooltipRememberText, since that translation type is read
        // here for no tooltipTitle.
        VerificationScreenType.GOV_ID -> govIdTranslation.value?.tooltipRememberText
        VerificationScreenType.SELFIE -> selfieTranslation.value?.tooltipTitle
    }

    companion object {
        /**
         * Number of delays before polling gives up and shows the error dialog.
         */
        private const val PROFILE_REFRESH_RETRIES = 6
    }

}
