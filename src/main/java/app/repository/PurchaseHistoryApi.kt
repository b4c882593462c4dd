/*
 * Fetches purchase and credit history through MainApi. Each call subscribes on the io scheduler,
 * then hands its result to onSuccess or its error to onError on the Android main thread. Each call
 * also returns the Disposable that the caller must keep and dispose. The methods are independent:
 * none shares state or needs another to run first.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.purchase.FullHistory
import com.norravel.ashleymadison.xgen.data.model.purchase.PurchaseHistory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Wraps purchase/credit history fetch API calls.
 */
class PurchaseHistoryApi(private val apiService: MainApi) {

    /**
     * page goes to getCreditHistory exactly as given, with no range check here.
     */
    fun getFullHistory(
        page: Int,
        onSuccess: (FullHistory) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.getCreditHistory(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun getPurchaseHistory(
        onSuccess: (PurchaseHistory) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.getPurchaseHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    /**
     * Yields the same FullHistory type as getFullHistory but reads it from
     * getCreditTransactionHistory, so the same onSuccess handler type fits both calls.
     */
    fun getFullHistoryDetails(
        page: Int,
        onSuccess: (FullHistory) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.getCreditTransactionHistory(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

}
