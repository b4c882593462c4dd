/*
 * Wraps MainApi calls in RxJava chains that run each request on the io scheduler and deliver its
 * result or error to caller callbacks on the Android main thread. Each public method returns its
 * Disposable, so the caller owns cancellation, and disposing it stops the callbacks.
 * fetchMicMonthlyPackage reuses fetchSubscriptionPackages and filters that response before calling
 * back. No state is kept between calls beyond the injected apiService.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.mic.cancel.MicCancellationResponse
import com.norravel.ashleymadison.xgen.data.model.mic.promo.MicMerchandisingResponse
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPackage
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPackagesResponse
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPurchaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Calls the subscription and MIC endpoints on the io scheduler and delivers the results on the main thread.
 */
class SubscriptionRepository(
    private val apiService: MainApi
) {
    /**
     * The callbacks are passed by position with onError first, which is the order subscribeBy
     * declares.
     */
    fun fetchSubscriptionPackages(
        onSuccess: (SubscriptionPackagesResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable = apiService.getSubscriptionPackages()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError, onSuccess)

    /**
     * Returns the Disposable from fetchSubscriptionPackages, so disposing it cancels the
     * underlying package request.
     */
    fun fetchMicMonthlyPackage(
        onSuccess: (SubscriptionPackage?) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable = fetchSubscriptionPackages(
        { response -> deliverMicMonthlyPackage(onSuccess, response) },
        { error -> deliverError(onError, error) }
    )

    private fun deliverMicMonthlyPackage(
        onSuccess: (SubscriptionPackage?) -> Unit,
        response: SubscriptionPackagesResponse
    ) {
        // Picks the first package whose storeProductId passes isMicMonthly. A null package list or
        // no match gives null, which still goes to onSuccess rather than onError.
        val pkg = response.packages?.firstOrNull {
            SubscriptionPackage.isMicMonthly(it.storeProductId)
        }
        onSuccess(pkg)
    }

    /**
     * Hands the error through unchanged.
     */
    private fun deliverError(
        onError: (Throwable) -> Unit,
        error: Throwable
    ) {
        onError(error)
    }

    fun fetchMicCancellation(
        onSuccess: (MicCancellationResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable = apiService.getDordeNorHistory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError, onSuccess)

    /**
     * The second argument to getMicMerchandising is always false here. Only currencyCode varies
     * between calls.
     */
    fun fetchMicMerchandising(
        currencyCode: String,
        onSuccess: (MicMerchandisingResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable = apiService.getMicMerchandising(currencyCode, false)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError, onSuccess)

    /**
     * onSuccess runs on the main thread, so a caller can update the UI there directly.
     */
    fun postSubscriptionPurchase(
        data: SubscriptionPurchaseRequest,
        onSuccess: (PostPurchaseResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable = apiService.purchaseSubscriptionPackage(data)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError, onSuccess)
}
