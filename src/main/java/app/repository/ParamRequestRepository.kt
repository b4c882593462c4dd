package app.repository

import api.MainApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ParamRequestRepository(private val apiService: MainApi){

    fun requestWithParams(
        params: HashMap<String, Any?>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // The request runs on the io scheduler and the callbacks are moved to the main thread.
        return apiService.updateGdpr(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

}
