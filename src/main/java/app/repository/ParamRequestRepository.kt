package app.repository

import api.MainApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class ParamRequestRepository(private val apiService: MainApi){

    fun requestWithParams(
        params: HashMap<String, Any?>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Only the callbacks are moved to the main thread, because no subscribeOn is set here.
        return apiService.updateGdpr(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

}
