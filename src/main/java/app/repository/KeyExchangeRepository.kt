/*
 * Gives key-exchange screens MainApi calls plus flags from two AppPreferences stores: notify flags
 * live in sessionPreferences and per-profile request flags in tempPreferences. The callback
 * methods subscribe immediately. They run the request on the IO scheduler, call back on the main
 * thread, and return the Disposable that cancels them. The remaining API methods return their
 * streams unsubscribed. A completed submitKeyExchangeParams save is what sets the rated-photos
 * flag.
 */
package app.repository

import api.MainApi
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.cre.CreResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class KeyExchangeRepository(
    private val sessionPreferences: AppPreferences,
    private val tempPreferences: AppPreferences,
    private val apiService: MainApi
) {

    fun isNotifyKeyExchange() =
        sessionPreferences.getBoolean("notifyKeyExchange")

    fun isNotifyPriorityMail() =
        sessionPreferences.getBoolean("notifyPriorityMail", true)

    fun isNotifyRatedPhotos() =
        sessionPreferences.getBoolean("notifyRatedPhotos")

    /**
     * Only submitKeyExchangeParams calls this, and it writes the same key that isNotifyRatedPhotos
     * reads.
     */
    private fun markRatedPhotosNotified() {
        sessionPreferences.putBoolean("notifyRatedPhotos", true)
    }

    // Temporary storage
    fun isKeyRequested(pnum: String) =
        tempPreferences.getBoolean("isKeyRequested$pnum")

    /**
     * The key includes the pnum, so each profile has its own flag: pnum "42" uses the key
     * "isKeyRequested42".
     */
    fun setKeyRequested(pnum: String, value: Boolean) {
        tempPreferences.putBoolean("isKeyRequested$pnum", value)
    }

    /**
     * Returns the addFavorite stream unsubscribed, so the caller must choose schedulers and
     * subscribe.
     */
    fun fetchKeyExchangeState(pnum: String) = apiService.addFavorite(pnum)

    fun fetchMutualKeyExchange(myPnum: String, otherPnum: String) = apiService.recordProfileView(myPnum, otherPnum)

    fun fetchCreDescription(
        pnum: String,
        onSuccess: (CreDescription) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // The callbacks are passed as onError then onSuccess because subscribeBy takes onError
        // first. Disposing before a result arrives stops either callback from running.
        return apiService.getCreDescription(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun sendKeyExchange(
        toPnum: String,
        fromPnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) : Disposable {
        // The parameterless onSuccess fills subscribeBy's completion slot, so it runs with no
        // value when createShowcaseKey completes.
        return apiService.createShowcaseKey(toPnum, fromPnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun fetchCreResponse(
        toPnum: String,
        fromPnum: String,
        onSuccess: (CreResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.createShowcaseRequest(toPnum, fromPnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun fetchCre(
        pnum: String,
        onSuccess: (CreResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Sends only pnum to createWink and passes the CreResponse it emits to onSuccess on the
        // main thread.
        return apiService.createWink(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    // Flags rated photos as notified once the params are saved
    fun submitKeyExchangeParams(params: HashMap<String, Any>) =
        apiService.saveProfileOptions(params)
            .doOnComplete { markRatedPhotosNotified() }

    fun fetchKeyRequestStatus(pnum: String) = apiService.deleteShowcaseKey(pnum)

    fun cancelKeyRequest(pnum: String) = apiService.deleteFavorite(pnum)
}
