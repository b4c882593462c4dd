/*
 * Loads a prompt from DorroDexRepository and turns it into DorroDexUiData, posted on resultState,
 * while actionState carries the next action for the observer. fetchDorroDex and
 * submitSelectedOption both post Action.Close first and then run the repository call inside
 * launch. On success they end in Dismiss or ShowInfo, and on failure in ShowError.
 */
package app.dorrodex

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.netcheck.ErrorMessageMapper
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.RadioOption
import com.norravel.ashleymadison.xgen.data.model.elreto.ElreToResponse
import com.norravel.ashleymadison.xgen.data.model.elreto.PostElreToRequest
import app.dorrodex.DorroDexScene.Action
import app.dorrodex.DorroDexScene.SetUiState
import kotlinx.coroutines.CoroutineDispatcher

internal class DorroDexViewModel(
    private val dorroDexRepository: DorroDexRepository,
    private val errorHelper: ErrorMessageMapper,
    private val analyticsManager: AnalyticsManager,
    coroutineDispatcher: CoroutineDispatcher,
) : BaseViewModel(coroutineDispatcher) {

    val resultState = MutableLiveData<SetUiState>()
    val actionState = MutableLiveData<Action>()

    /**
     * A null label becomes an empty string, and so does a null disclaimer list; disclaimers "A"
     * and "B" join to "A<br>B". Content is posted before Dismiss, so an observer reacting to
     * actionState finds resultState already filled.
     */
    private fun handleResponse(response: ElreToResponse) {
        val label = response.label.orEmpty()
        val description = response.description
        val options = response.options.map {
            RadioOption(
                title = it.label,
                description = it.description,
                value = it.value
            )
        }
        val ctaLabel = response.ctaLabel
        val disclaimers = response.disclaimers.orEmpty().joinToString(separator = HTML_BREAK)
        val uiData = DorroDexUiData(label, description, options, ctaLabel, disclaimers)
        resultState.value = SetUiState(uiData)
        actionState.value = Action.Dismiss()
    }

    private fun handleError(error: Throwable) {
        val message = errorHelper.toUserMessage(error, true)
        actionState.value = Action.ShowError(message)
    }

    fun fetchDorroDex() {
        actionState.value = Action.Close()
        launch {
            dorroDexRepository.getDorroDex()
                .onSuccess(::handleResponse)
                .onFailure(::handleError)
        }
    }

    /**
     * The first name is always logged and the second only when it is not null, both through the
     * same analyticsManager.logEvent.
     */
    fun trackEvent(firebaseEventName: String, amplitudeEventName: String? = null) {
        analyticsManager.logEvent(firebaseEventName)
        if (amplitudeEventName != null) {
            analyticsManager.logEvent(amplitudeEventName)
        }
    }

    fun submitSelectedOption(selectedOption: String) {
        actionState.value = Action.Close()
        // The event is logged before the request starts, so it is recorded even when the post
        // fails.
        trackEvent(ANALYTICS_EVENT_DISCREET_MATCH)
        val request = PostElreToRequest(
            discreetPersona = selectedOption
        )
        launch {
            dorroDexRepository.postDorroDex(request)
                .onSuccess {
                    // The value returned by the post is not read; only success or failure decides
                    // the action.
                    actionState.value = Action.ShowInfo()
                }
                .onFailure(::handleError)
        }
    }

    companion object {
        private const val HTML_BREAK = "<br>"
        private const val ANALYTICS_EVENT_DISCREET_MATCH = "DM_CTA_MODAL_BTN_TAPPED"
    }
}
