package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.billing.ComboPackageResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/** Repository for combo package related API calls. */
class ComboPackageRepository(private val apiService: MainApi) {

    /**
     * Fetches a combo package by type.
     *
     * @param comboType The type of combo package to retrieve.
     * @param onSuccess Callback with the combo package response.
     * @param onError Callback on failure.
     */
    fun getComboPackage(
        comboType: String?,
        onSuccess: (ComboPackageResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // A null comboType is forwarded unchanged. The request runs on io and the callbacks run on
        // the main thread.
        return apiService
            .getComboPackages(comboType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }
}
