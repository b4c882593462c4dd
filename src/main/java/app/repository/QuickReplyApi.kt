/*
 * Reads and updates quick replies through MainApi, with requests on the io scheduler and callbacks
 * on the Android main thread. Named arguments to subscribeBy bind each lambda to its matching
 * signal, so the parameter order of these methods can differ from rxkotlin's own. Each method
 * returns the Disposable the caller owns and must dispose.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.QuickReplyModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Wraps quick reply fetch and update API calls.
 */
class QuickReplyApi(private val apiService: MainApi) {

    /**
     * onNext gets the array for each emission; onComplete follows only if the stream ends without
     * error, and onError ends it otherwise.
     */
    fun fetchQuickReplies(
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<QuickReplyModel>) -> Unit
    ): Disposable {
        return apiService.getQuickReply()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onComplete,
                onNext = onNext
            )
    }

    /**
     * isAdd and params go to updateQuickReply unchanged; only completion or an error comes back,
     * and no updated list is returned.
     */
    fun submitWithParams(
        isAdd: Boolean,
        params: HashMap<String, String>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit
    ): Disposable {
        return apiService.updateQuickReply(isAdd, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onComplete
            )
    }

}
