/*
 * Saves settings by passing an async flag and a string map to MainApi.updateQuickReply, with
 * callbacks on the main thread.
 */
package app.repository

import api.MainApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SettingsRepository2(private val apiService: MainApi) {

    fun saveSettings(
        async: Boolean,
        params: HashMap<String, String>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit
    ): Disposable {
        // onComplete fills subscribeBy's completion slot, so it runs with no value when the save
        // finishes.
        return apiService.updateQuickReply(async, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onComplete)
    }
}
