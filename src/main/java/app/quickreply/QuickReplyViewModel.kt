/*
 * Holds the quick reply screen's state in three LiveData fields and talks to QuickReplyApi through
 * Rx subscriptions kept in one CompositeDisposable. loadModels posts fetched models or the load
 * error; submitReply records the chosen index, builds request params and passes them to
 * sendQuickReplyRequest, which the fragment also calls directly to disable quick reply. All
 * subscriptions are disposed together in onCleared.
 */
package app.quickreply

import io.reactivex.disposables.CompositeDisposable
import app.repository.QuickReplyApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norravel.ashleymadison.xgen.data.model.QuickReplyModel
import com.norravel.ashleymadison.xgen.main.AMApplication
import timber.log.Timber

class QuickReplyViewModel(private val quickReplySettingsRepository: QuickReplyApi) : ViewModel() {

    val selectedOption = MutableLiveData<Int>()
    val modelsLiveData = MutableLiveData<Array<QuickReplyModel>>()
    val loadError = MutableLiveData<Throwable>()

    private val disposables = CompositeDisposable()

    /**
     * Failures are logged and posted to loadError, on which the fragment ends its loading state.
     */
    private fun onLoadError(error: Throwable) {
        Timber.d(error, "Failed to get user previous choices !!??")
        // LiveData.setValue must run on the main thread, so this callback has to be invoked there.
        loadError.value = error
    }

    private fun ignoreLoadComplete() {
        // ignored.
    }

    private fun onModelsLoaded(models: Array<QuickReplyModel>) {
        modelsLiveData.value = models
    }

    /**
     * True sends the error to the application's API error handling, false only logs it;
     * submitReply passes true only for selection 3.
     */
    private fun onSaveError(showApiError: Boolean, error: Throwable) {
        if (showApiError) {
            AMApplication.getInstance().handleApiError(error)
        } else {
            Timber.d(error, " Failed to update user selection!!??")
        }
    }

    private fun ignoreSaveComplete() {
        // ignored.
    }

    fun loadModels() {
        disposables.add(
            quickReplySettingsRepository.fetchQuickReplies(
                { error: Throwable ->
                    onLoadError(
                        error
                    )
                },
                { ignoreLoadComplete() },
                { models: Array<QuickReplyModel> ->
                    onModelsLoaded(
                        models
                    )
                })
        )
    }

    fun submitReply(selection: Int, optionId: String?, quickReplyText: String) {
        // Set before the request, so the check mark moves whether or not the save succeeds.
        selectedOption.value = selection

        val params = HashMap<String, String>()
        // A null id is sent as an empty string.
        params["reply_message_option"] = optionId.orEmpty()
        // Selection 1, for example, sends only reply_message_option and quick_reply_mode "false",
        // while selection 3 also sends quick_reply_msg.
        if (selection == 3) {
            params["quick_reply_msg"] = quickReplyText
        }
        params["quick_reply_mode"] = "false"
        sendQuickReplyRequest(false, params, selection == 3)
    }

    fun sendQuickReplyRequest(
        disabled: Boolean,
        params: HashMap<String, String>,
        ignoreError: Boolean
    ) {
        // Each request's subscription joins disposables and is released only when onCleared
        // disposes the whole set.
        disposables.add(
            quickReplySettingsRepository.submitWithParams(
                disabled,
                params,
                { error: Throwable -> onSaveError(ignoreError, error) },
                { ignoreSaveComplete() })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
