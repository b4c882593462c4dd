/*
 * Loads purchase history pages through PurchaseHistoryApi and publishes each page, the loading
 * flag and any error as LiveData. A running offset is advanced by each page's limit and passed as
 * the next request's page. Subscriptions are disposed when the view model is cleared.
 */
package app.purchasehistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.PurchaseHistoryApi
import com.norravel.ashleymadison.xgen.data.model.purchase.FullHistory
import io.reactivex.disposables.CompositeDisposable

class PurchaseHistoryViewModel(
    private val purchaseHistoryRepository: PurchaseHistoryApi
) : ViewModel() {

    val history = MutableLiveData<FullHistory>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()

    private var pageOffset = 0
    private val disposables = CompositeDisposable()

    /**
     * The value selects the endpoint: 1 calls getFullHistoryDetails and any other value calls
     * getFullHistory. Both share the same offset.
     */
    fun loadPage(page: Int, showLoading: Boolean = false) {
        loading.value = showLoading
        if (page == 1) {
            fetchPurchases()
        } else {
            fetchHistory()
        }
    }

    private fun fetchHistory() {
        disposables.add(
            purchaseHistoryRepository.getFullHistory(
                page = pageOffset,
                onSuccess = { appendHistory(it) },
                onError = { postError(it) }
            )
        )
    }

    private fun fetchPurchases() {
        disposables.add(
            purchaseHistoryRepository.getFullHistoryDetails(
                page = pageOffset,
                onSuccess = { appendHistory(it) },
                onError = { postError(it) }
            )
        )
    }

    private fun postError(it: Throwable) {
        loading.value = false
        error.value = it
    }

    private fun appendHistory(data: FullHistory) {
        history.value = data
        // With pages of limit 20, the offset goes 0, then 20, then 40.
        pageOffset += data.limit
        loading.value = false
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
