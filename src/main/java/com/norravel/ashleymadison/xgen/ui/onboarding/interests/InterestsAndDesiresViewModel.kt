/*
 * Loads the interests onboarding page, publishes it as UI state and keeps the user's answers until
 * submission. A successful load seeds two maps keyed by step id, one holding a single value per
 * SELECT step and one holding a list per MULTISELECT step. selectOption updates those maps.
 * onSubmitClicked merges them into one payload, logs analytics and sends the payload to the
 * repository. One-off Action values drive the activity's loading dialog, error and navigation.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding.interests

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.interests.InterestsAndDesiresUiData
import app.netcheck.ErrorMessageMapper
import app.onboarding.OnboardingPath
import app.repository.OnboardingRepository
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.moreaboutyou.OnboardingResponse
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBodyType
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsScene.Action.HideLoading
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsScene.Action.ShowError
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsScene.Action.ShowLoading
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsScene.Action.SubmitSucceeded
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsScene.SetUiState
import kotlinx.coroutines.CoroutineDispatcher

class InterestsAndDesiresViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val errorHelper: ErrorMessageMapper,
    private val analyticsManager: AnalyticsManager,
    coroutineDispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher = coroutineDispatcher) {

    /**
     * Holds the latest page data; a new value is set only when a load returns a non-empty body.
     */
    val uiStateLiveData = MutableLiveData<SetUiState>()
    val actionLiveData = MutableLiveData<InterestsScene.Action>()

    /**
     * One chosen value per SELECT step id; an empty string means nothing is chosen yet.
     */
    private val singleSelections: HashMap<String, String> = hashMapOf()
    /**
     * Chosen values per MULTISELECT step id, kept in order of selection and without duplicates.
     */
    private val multiSelections: HashMap<String, MutableList<String>> = hashMapOf()

    fun getInterestAndDesires() {
        actionLiveData.value = ShowLoading()
        launch {
            // Success goes to handleLoadedInterests. Failure goes straight to emitError, which
            // emits no HideLoading.
            onboardingRepository.getOnboardingPage(
                path = OnboardingPath.INTERESTS_AND_DESIRES
            ).fold(
                onSuccess = ::handleLoadedInterests,
                onFailure = ::emitError
            )
        }
    }

    /**
     * With the defaults, a call is a single selection, and selected is only read on the
     * multi-select path.
     */
    fun selectOption(id: String, value: String, multiSelect: Boolean = false, selected: Boolean = false) {
        if (multiSelect) {
            toggleMultiSelection(id, value, selected)
        } else {
            putSingleSelection(id, value)
        }
    }

    fun onSubmitClicked() {
        actionLiveData.value = ShowLoading()
        launch {
            // Multi lists are written second, so for an id present in both maps the list wins; for
            // example, single {a:"x"} and multi {a:["y"]} yield a=["y"].
            val map = HashMap<String, Any?>()
            singleSelections.forEach { map[it.key] = it.value }
            multiSelections.forEach { map[it.key] = it.value }
            // Logged before the network call, so the analytics event is recorded even if the
            // submit then fails.
            saveAnalytics()
            onboardingRepository.putOnboarding(payload = map, path = OnboardingPath.INTERESTS_AND_DESIRES)
                .fold(
                    onSuccess = { actionLiveData.value = SubmitSucceeded() },
                    onFailure = {
                        actionLiveData.value = HideLoading()
                        emitError(it)
                    }
                )
        }
    }

    // Logs every chosen option as an indexed bundle entry
    fun saveAnalytics() {
        // Unanswered SELECT steps contribute "", so one unanswered select plus multi ["p","q"]
        // gives entries 0="", 1="p", 2="q". HashMap iteration order decides which step gets which
        // index.
        val singles = singleSelections.map { it.value }
        val multiple = multiSelections.flatMap { it.value }

        val options = singles + multiple

        val bundle = bundleOf().apply {
            options.forEachIndexed { index, s ->
                putString("dating_preference_$index", s)
            }
        }

        analyticsManager.logEventWithBundle("ONBOARDING_DATING_PREFERENCES_SAVED", bundle)
    }

    private fun putSingleSelection(id: String, value: String) {
        singleSelections[id] = value
    }

    private fun emitError(th: Throwable) {
        val msg = errorHelper.toUserMessage(th, isBFFError = true)
        actionLiveData.value = ShowError(msg)
    }

    private fun handleLoadedInterests(response: OnboardingResponse) {
        // With an empty body only HideLoading is emitted.
        response.body.takeIf { it.isNotEmpty() }?.let { body ->
            val title = response.body.first().label
            val subtitle = response.body.first().description
            val items: List<SignUpListItem> = body.map {
                SignUpListItem(stepBody = it)
            }
            uiStateLiveData.value = SetUiState(
                data = InterestsAndDesiresUiData(
                    title = title,
                    subtitle = subtitle,
                    items = items
                )
            )
            // Emitted after the state so the list is filled before the dialog closes.
            actionLiveData.value = HideLoading()
            // Every step starts out unanswered
            items.forEach {
                // Steps of any other type get no entry, so they are absent from the payload unless
                // selectOption later adds one.
                if (it.stepBody.type == StepBodyType.SELECT) {
                    singleSelections[it.stepBody.id] = ""
                }
                if (it.stepBody.type == StepBodyType.MULTISELECT) {
                    multiSelections[it.stepBody.id] = arrayListOf()
                }
            }
        } ?: run { actionLiveData.value = HideLoading() }
    }

    private fun toggleMultiSelection(id: String, value: String, selected: Boolean) {
        // Creates the list for an id that was not seeded, for example when a selection arrives
        // before the load.
        val list = multiSelections[id] ?: arrayListOf()
        if (selected) {
            if (!list.contains(value)) list.add(value)
        } else {
            if (list.contains(value)) list.remove(value)
        }
        multiSelections[id] = list
    }
}
