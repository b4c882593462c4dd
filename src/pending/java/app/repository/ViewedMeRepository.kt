package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class ViewedMeRepository(private val apiService: MainApi) {

    /**
     * Network work runs on io and both callbacks run on the main thread. Dispose the returned
     * handle when the results are no longer wanted.
     */
    fun fetchViewedMeList(
        onSuccess: (ViewedMeResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.getViewedMe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    /**
     * onSuccess carries no data; it only confirms that addFavorite completed for pnum.
     */
    fun fetchViewedMeDetail(
        pnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.addFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    /**
     * Same shape as fetchViewedMeDetail, but sends deleteFavorite.
     */
    fun fetchViewedMeByPnum(
        pnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.deleteFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }
}
