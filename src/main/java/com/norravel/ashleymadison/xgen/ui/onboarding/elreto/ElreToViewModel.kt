/*
 * Loads the onboarding choice content, submits the user's pick, and publishes results through two
 * LiveData fields that the screen observes. Each request first posts Loading. A successful load
 * then posts SetUiState and Dismiss, a successful submit posts Navigate, and any failure posts
 * ShowError with a user-facing message. The profile repository is consulted only to choose the
 * navigation destination.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding.elreto

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.model.DiscreetMatchContent
import app.netcheck.ErrorMessageMapper
import app.repository.OnboardingRepository
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.RadioOption
import com.norravel.ashleymadison.xgen.data.model.elreto.ElreToResponse
import com.norravel.ashleymadison.xgen.data.model.elreto.PostElreToRequest
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.CoroutineDispatcher

class ElreToViewModel(
    private val profileRepository: ProfileRepository,
    private val onboardingRepository: OnboardingRepository,
    private val errorHelper: ErrorMessageMapper,
    private val analyticsManager: AnalyticsManager,
    coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel(coroutineDispatcher) {

    /**
     * content holds the screen data; actions holds the latest command, and each new one overwrites
     * the previous.
     */
    val content = MutableLiveData<ElreToScene.SetUiState>()
    val actions = MutableLiveData<ElreToScene.Action>()

    fun getElreTo() {
        actions.value = ElreToScene.Action.Loading()

        launch {
            onboardingRepository.getElreTo().fold(
                onSuccess = { response -> buildContent(response) },
                onFailure = { t -> showError(t) }
            )
        }
    }
    
    fun hasNewDatingPreferences(): Boolean {
        // A missing profile and a false flag both yield false, because only an exact true passes
        // the comparison.
        return profileRepository.getProfile()?.isNewDatingPreferencesEnabled == true
    }

    fun trackEvent(firebaseEventName: String, logString: String? = null) {
        analyticsManager.logEvent(firebaseEventName)
        // trackAction runs only when a logString is given; submitElreTo passes the same name for
        // both, so its tap is recorded through both calls.
        logString?.let {
            analyticsManager.trackAction(it)
        }
    }

    fun submitElreTo(selectedOption: String) {
        actions.value = ElreToScene.Action.Loading()

        trackEvent(
            "DM_CTA_ONBOARD_BTN_TAPPED",
            "DM_CTA_ONBOARD_BTN_TAPPED"
        )

        val request = PostElreToRequest(selectedOption)

        launch {
            onboardingRepository.postElreTo(request).fold(
                onSuccess = {
                    // Next destination depends on whether the new dating preferences flow is enabled
                    val destination = if (hasNewDatingPreferences()) {
                        104
                    } else {
                        101
                    }
                    actions.value = ElreToScene.Action.Navigate(destination)
                },
                onFailure = { t -> showError(t) }
            )
        }
    }

    private fun buildContent(response: ElreToResponse) {
        // Each response option is mapped field by field to a RadioOption, and an empty option list
        // yields no options.
        val data = DiscreetMatchContent(
            description = response.description,
            options = response.options.map { RadioOption(it.label, it.description, it.value) },
            ctaLabel = response.ctaLabel
        )

        content.value = ElreToScene.SetUiState(data)
        // Dismiss is posted after the content and closes the dialog opened by the Loading action
        // from getElreTo.
        actions.value = ElreToScene.Action.Dismiss()

    }

    private fun showError(throwable: Throwable) {
        val message = errorHelper.toUserMessage(throwable, true)
        actions.value = ElreToScene.Action.ShowError(message)
    }
}
