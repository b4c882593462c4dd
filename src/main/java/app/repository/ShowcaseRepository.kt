/*
 * Reads the list of showcase keys and removes one by pnum, each call run on the IO scheduler with
 * results posted to the Android main thread.
 */
package app.repository

import api.MainApi
import app.rx.subscribeMaybe
import app.rx.subscribeSingle
import com.norravel.ashleymadison.xgen.data.model.ShowcaseKeysResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShowcaseRepository
constructor(private val apiService: MainApi) {

    // Issues the API's deleteShowcaseKey for pnum and reports only success or failure.
    fun getShowcaseKeysByPnum(
        pnum: String, onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.deleteShowcaseKey(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(onError, onSuccess)
    }

    // onSuccess receives the whole key list at once.
    fun getShowcaseKeys(
        onSuccess: (List<ShowcaseKeysResponse>) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.getShowcaseKeys()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }
}
