/*
 * Runs the Intercom auth request on the IO scheduler and delivers its outcome on the Android main
 * thread through caller callbacks, returning a Disposable for cancellation.
 */
package app.repository

import api.MainApi
import app.rx.subscribeMaybe
import com.norravel.ashleymadison.xgen.data.model.intercom.IntercomResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class IntercomRepository(private val apiService: MainApi) {

    fun getIntercom(onSuccess: (IntercomResponse) -> Unit, onError: (Throwable) -> Unit): Disposable {
        // Hands onSuccess only the wrapper's intercom field, not the whole response.
        return apiService.getIntercomAuth()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError) { wrapper ->
                onSuccess(wrapper.intercom)
            }
    }
}
