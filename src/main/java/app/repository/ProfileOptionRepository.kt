/*
 * Sends a parameter map to MainApi.updateProfileOptions and delivers the emitted
 * ProfileOptionModel arrays through callbacks on the main thread, with the request on the IO
 * scheduler.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ProfileOptionRepository(private val apiService: MainApi) {


    fun fetchProfileOptions(
        params: HashMap<String, Any>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<ProfileOptionModel>) -> Unit
    ): Disposable {
        // The returned Disposable must be kept and disposed to stop the callbacks once the caller
        // goes away.
        return apiService.updateProfileOptions(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onComplete,
                onNext = onNext
            )
    }
}
