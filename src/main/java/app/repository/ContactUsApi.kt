/*
 * Loads and submits the contact-us form through MainApi, running each request on the RxJava io
 * scheduler and delivering its outcome on the Android main thread so callbacks may touch views.
 * Each method returns the Disposable of its subscription; the caller owns it and should dispose it
 * when the screen goes away so callbacks stop.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.contact.ContactUsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Wraps ContactUs fetch and submit API calls.
 */
class ContactUsApi(private val apiService: MainApi) {

    fun fetchContactUs(
        onSuccess: (ContactUsResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.getContactUs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun submitContactUs(
        params: HashMap<String, Any>,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // params is forwarded to postContactUs as the caller built it, and the Boolean result
        // reaches onSuccess unchanged.
        return apiService.postContactUs(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

}
