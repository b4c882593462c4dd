/*
 * Wraps two remote contact-option requests in RxJava subscriptions. Each call runs on the IO
 * scheduler and delivers arrays of contact options to the caller's callbacks on the Android main
 * thread. Both return the Disposable, so the caller owns cancellation.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class ContactRepository(
    private val apiService: MainApi
) {

    fun loadContactOptions(
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (response: Array<ContactOptionModel>) -> Unit
    ): Disposable {
        // The stream can emit more than one array through onNext before onComplete, and onError
        // ends it instead.
        return apiService
            .getContactOptionModels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onComplete = onComplete, onNext = onNext)
    }

    fun loadFilteredContactOptions(
        params: HashMap<String, Any>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (response: Array<ContactOptionModel>) -> Unit
    ): Disposable {
        // Same threading as loadContactOptions, with params passed unchanged to the update
        // request.
        return apiService
            .updateContactOptionModels(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onComplete = onComplete, onNext = onNext)
    }
}
