/*
 * Deletes photos and changes their visibility: each call runs on the IO scheduler, reports back on
 * the main thread through no-argument success and error callbacks, and returns a Disposable.
 */
package app.repository

import api.MainApi
import app.rx.subscribeSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PhotoActionRepository(private val apiService: MainApi) {

    fun deletePhoto(
        photoId: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.deletePhoto(photoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(onError, onSuccess)
    }

    /**
     * The visibility string goes to the API as given; no value is checked here.
     */
    fun setPhotoVisibility(
        photoId: String,
        visibility: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.updatePhotoVisibility(photoId, visibility)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(onError, onSuccess)
    }
}
