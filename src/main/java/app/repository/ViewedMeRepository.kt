/*
 * Wraps three MainApi calls for the viewed-me screen. Each is subscribed at once, with the request
 * on the IO scheduler, callbacks on the main thread, and the Disposable returned for cancelling.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ViewedMeRepository(private val apiService: MainApi) {

    fun fetchViewedMeList(
        onSuccess: (ViewedMeResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // onError comes first because subscribeBy takes it first, and onSuccess receives the
        // ViewedMeResponse.
        return apiService.getViewedMe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun fetchViewedMeDetail(
        pnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Sends pnum to addFavorite, and the parameterless onSuccess runs when that call
        // completes.
        return apiService.addFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun fetchViewedMeByPnum(
        pnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Sends pnum to deleteFavorite, the same call that KeyExchangeRepository.cancelKeyRequest
        // returns.
        return apiService.deleteFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }
}
