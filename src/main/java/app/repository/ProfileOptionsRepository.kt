/*
 * Loads and updates the profile options list through MainApi with RxJava. The call is subscribed
 * on the IO scheduler, and results are observed on the Android main thread. The caller's callbacks
 * then receive the options array, completion or an error, and the returned Disposable lets the
 * caller cancel delivery.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ProfileOptionsRepository(
    private val apiService: MainApi,
) {
    /**
     * The callbacks are passed to subscribeBy by position as error, complete and next, so the
     * order of these parameters matters.
     */
    fun getProfileOptions(
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<ProfileOptionModel>) -> Unit,
    ): Disposable =
        apiService
            .getProfileOptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onComplete, onNext)

    /**
     * The params map goes out unchanged. The refreshed options array comes back through onNext.
     */
    fun updateProfileOptions(
        params: HashMap<String, Any?>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<ProfileOptionModel>) -> Unit,
    ): Disposable =
        apiService
            .updateProfileOptions(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onComplete, onNext)
}
