/*
 * Loads the cancellation page content once, at construction, through a callback-based repository
 * call whose Disposable is kept until the view model is cleared. The results reach the fragment
 * through four LiveData holders: content, loading, error and cancel event. Cancelling runs as a
 * coroutine on the given dispatcher and reports back through the cancel event.
 */
package app.syteFen

import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.repository.BillingRepository
import app.repository.SubscriptionRepository
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.mic.cancel.MicCancellationResponse
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class MicCancellationDialogViewModel(
    private val billingPackageRepository: SubscriptionRepository,
    private val billingRepository: BillingRepository,
    coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel(coroutineDispatcher) {

    /**
     * A plain MutableLiveData hands its latest value to a new observer, so the content is drawn
     * again after the view is recreated.
     */
    private val cancellationContentLiveData = MutableLiveData<MicCancellationResponse>()
    private val isLoadingLiveData = MutableLiveData<Boolean>()
    private val errorEvent = SingleLiveEvent<Throwable>()
    private val cancelEventLiveData = SingleLiveEvent<Boolean>()

    private val disposables = CompositeDisposable()

    init {
        // Set before the request starts, so the first observer shows the loading layout right
        // away.
        isLoadingLiveData.value = true
        loadCancellationContent()
    }

    val cancellationContent: MutableLiveData<MicCancellationResponse>
        get() = cancellationContentLiveData

    val cancellationError: SingleLiveEvent<Throwable>
        get() = errorEvent

    val cancelEvent: SingleLiveEvent<Boolean>
        get() = cancelEventLiveData

    val isLoading: MutableLiveData<Boolean>
        get() = isLoadingLiveData

    private fun loadCancellationContent() {
        // Keeping the Disposable lets onCleared dispose the request if it is still pending.
        disposables.add(
            billingPackageRepository.fetchMicCancellation(
                ::onContentLoaded,
                ::onContentError
            )
        )
    }

    private fun onContentLoaded(micCancellationContent: MicCancellationResponse) {
        cancellationContentLiveData.value = micCancellationContent
        // The content is published before loading is turned off, so the spinner hides only once
        // there is something to show.
        isLoadingLiveData.value = false
    }

    private fun onContentError(throwable: Throwable) {
        Timber.d(throwable, "getMicCancellationPage error")
        errorEvent.value = throwable
        // Loading is cleared on failure as well, so the error is not shown under a spinner.
        isLoadingLiveData.value = false
    }

    /**
     * postValue is used because this block runs through launch (the view model's dispatcher) and may be off the main
     * thread. isLoading is not reset here, and the cancel event is posted only after
     * cancelSubscription returns.
     */
    fun cancelSubscription(subscriptionId: String) {
        launch {
            isLoadingLiveData.postValue(true)
            billingRepository.cancelSubscription(subscriptionId)
            cancelEventLiveData.postValue(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops a pending fetch from calling the callbacks after the view model is
        // gone.
        disposables.dispose()
    }

}
