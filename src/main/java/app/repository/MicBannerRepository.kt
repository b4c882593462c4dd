/*
 * Requests the mic banner data on the IO scheduler and passes it on the Android main thread to
 * onSuccess, or an error to onError; callers dispose the returned subscription when done.
 */
package app.repository

import api.MainApi
import app.rx.subscribeMaybe
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MicBannerRepository(private val apiService: MainApi) {
    fun getMicBanner(onSuccess: (MicBannerResponse) -> Unit, onError: (Throwable) -> Unit): Disposable {
        return apiService.getMicBanner()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }
}
