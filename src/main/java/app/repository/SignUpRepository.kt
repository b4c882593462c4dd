/*
 * Loads and posts the legal-update and system-notification data through MainApi. Both loads run on
 * the IO scheduler and convert the returned model list into a map keyed by each model's name on
 * that background thread, then report on the main thread. Both posts report only completion or an
 * error, on the main thread. Every call returns a Disposable for the caller to dispose.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SignUpRepository(
    private val apiService: MainApi,
) {
    /**
     * Models that share a name collapse into one map entry, and the later model in the list wins.
     */
    fun getLegalUpdates(
        onSuccess: (HashMap<String, SignUpModel>) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable =
        apiService
            .getLegalUpdates()
            .subscribeOn(Schedulers.io())
            .map(SignUpModelsMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)

    /**
     * Uses the keyed mapper, which builds its map the same way, so the same last-one-wins rule
     * applies here.
     */
    fun getSystemNotification(
        onSuccess: (HashMap<String, SignUpModel>) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable =
        apiService
            .getSystemNotifications()
            .subscribeOn(Schedulers.io())
            .map(SignUpModelsKeyedMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)

    /**
     * The post yields no value, so its completion is what invokes onSuccess.
     */
    fun postLegalUpdates(
        params: HashMap<String, Any?>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable =
        apiService
            .postLegalUpdate(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onSuccess,
            )

    /**
     * Takes no params and reports only completion or an error.
     */
    fun postSystemNotification(
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable =
        apiService
            .postSystemNotification()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onSuccess,
            )
}
