/*
 * Loads purchase history through a callback-based repository, then checks in a coroutine whether
 * payment redirect is supported, and publishes both together. loadingState also acts as the
 * in-flight guard. It is set true before a request and cleared only after the redirect check or an
 * error. Renewal goes through the billing repository and, on success, forces a reload past that
 * guard. Rx subscriptions are collected in a CompositeDisposable that is disposed when the view
 * model is cleared.
 */
package app.purchasehistory

import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import app.billing.BillingManager
import app.core.AMUtils
import app.repository.BillingRepository
import app.repository.PurchaseHistoryApi
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.purchase.PurchaseHistory
import com.norravel.ashleymadison.xgen.data.model.purchase.SubscriptionItem
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.CoroutineDispatcher

class PurchaseHistoryViewModel2(
    private val purchaseHistoryRepository: PurchaseHistoryApi,
    private val profileRepository: ProfileRepository,
    private val billingManager: BillingManager,
    private val billingRepository: BillingRepository,
    coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel(coroutineDispatcher) {

    // Public state exposed to the View
    val purchaseHistoryState = MutableLiveData<Pair<PurchaseHistory, Boolean>>()
    /**
     * Doubles as the in-flight flag read by loadPurchaseHistory; a null value counts as not
     * loading.
     */
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<Throwable>()
    val renewSuccessState = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    val profile: Profile?
        get() = profileRepository.getProfile()

    init {
        // Starts the first load as soon as the view model is built, so observers get state without
        // calling anything.
        loadPurchaseHistory()
    }

    /**
     * Fetches payment redirect info and updates state when done.
     */
    private fun fetchPaymentRedirectInfo(purchaseHistory: PurchaseHistory) {
        launch {
            val supports = AMUtils.supportsPaymentRedirect(
                profileRepository,
                billingManager
            )
            // History and redirect flag go out in one Pair, so observers never see one without the
            // other.
            purchaseHistoryState.value = Pair(purchaseHistory, supports)
            // Loading ends here, after the redirect check, not when the history itself arrives.
            loadingState.value = false
        }
    }

    fun loadPurchaseHistory(force: Boolean = false) {
        // Skips a new request while one is running unless forced, for example when a history load
        // started in init has not yet finished.
        if (loadingState.value == true && !force) return
        loadingState.value = true

        disposables.add(
            purchaseHistoryRepository.getPurchaseHistory(
                { purchaseHistory ->
                    fetchPaymentRedirectInfo(purchaseHistory)
                },
                { throwable ->
                    loadingState.value = false
                    errorState.value = throwable
                }
            )
        )
    }

    fun renewSubscription(subscriptionItem: SubscriptionItem) {
        launch {
            // Set before the suspending call, so a history load started meanwhile without force is
            // skipped.
            loadingState.value = true
            val result = billingRepository.renewSubscription(
                productId = subscriptionItem.subId
            )
            result.fold(
                onSuccess = {
                    renewSuccessState.value = true
                    loadPurchaseHistory(force = true)
                },
                onFailure = {
                    loadingState.value = false
                    errorState.value = it
                }
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the history subscriptions so their callbacks stop once the view model is gone.
        disposables.dispose()
    }
}
