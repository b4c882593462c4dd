/*
 * Fetches and updates the manage-profile options through MainApi using RxJava. Each request runs
 * on the IO scheduler, and the options array is delivered to the caller's callbacks on the Android
 * main thread. Every call returns its Disposable, which the caller keeps and disposes to stop
 * further callbacks.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ManageProfileOptionsRepository(
    private val apiService: MainApi,
) {
    /**
     * The callbacks are handed to subscribeBy by position in the order error, complete, next. The
     * parameter order here must stay in that order.
     */
    fun getManageProfileOptions(
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<ManageProfileOptions>) -> Unit,
    ): Disposable =
        apiService
            .getManageProfileOptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onComplete, onNext)

    /**
     * The params map is sent exactly as given. The server's reply reaches onNext in the same way
     * as a fetch.
     */
    fun updateManageProfileInfo(
        params: HashMap<String, Any?>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<ManageProfileOptions>) -> Unit,
    ): Disposable =
        apiService
            .updateManageProfileInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onComplete, onNext)
}
