/*
 * Sends privacy and verification requests through MainApi. Each is subscribed on the IO scheduler
 * with callbacks on the Android main thread, and the Disposable is returned for the caller to
 * manage.
 */
package app.repository

import api.MainApi
import com.google.gson.JsonArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class PrivacyRepository(
    private val apiService: MainApi
) {

    fun submitCcpaRequest(
        email: String,
        locationForCCPA: String,
        onSuccess: (response: JsonArray) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // locationForCCPA is sent as the originalRegion argument alongside the email, and the JSON
        // array is handed over unparsed.
        return apiService
            .getVerificationStatus(
                email = email,
                originalRegion = locationForCCPA
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onSuccess = onSuccess)
    }

    fun loadJsonArray(
        params: HashMap<String, String>,
        onSuccess: (JsonArray) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Handlers are passed positionally with onError first, so their order must match
        // subscribeBy's parameters.
        return apiService
            .postManageProfileVerification(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun loadJsonResult(
        params: HashMap<String, String>,
        onSuccess: (Any) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Same pattern as loadJsonArray but against unlockEmail. The result is typed Any, so the
        // caller has to check its shape.
        return apiService
            .unlockEmail(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

}
