package app.repository

import api.MainApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/** Repository for PNUMS (blocked profile numbers) related API calls. */
class PnumsRepository(private val apiService: MainApi) {

    /**
     * Fetches blocked profiles and joins their pnums into a comma-separated string.
     *
     * @param offset The pagination offset.
     * @param limit The pagination limit.
     * @param onSuccess Callback with the comma-separated pnums string.
     * @param onError Callback on failure.
     */
    fun fetchPnums(
        offset: Int,
        limit: Int,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // The request runs on the io scheduler and the callbacks are delivered on the main thread.
        return apiService
            .getLorviVo(limit, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError,
                { pnumsResponseList ->
                    val pnums = pnumsResponseList.map { it.pnum }.joinToString(",")
                    // An empty list yields "", and pnums 12 and 34 yield "12,34", with no trailing
                    // comma.
                    onSuccess(pnums)
                }
            )
    }
}
