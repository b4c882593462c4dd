/*
 * Fetches mask and blur options, uploads photos and changes a photo's type, each call running on
 * the IO scheduler and calling back on the Android main thread. Calls that yield data use
 * subscribeMaybe, while updatePhotoType, which has no payload, uses subscribeSingle. Every method
 * returns the Disposable so the caller can cancel.
 */
package app.repository

import api.MainApi
import app.rx.subscribeMaybe
import app.rx.subscribeSingle
import com.norravel.ashleymadison.xgen.data.model.photo.MasksBlursModel
import com.norravel.ashleymadison.xgen.data.model.photo.PhotoUploadModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class PhotoRepository constructor(private val apiService: MainApi) {

    fun getMasksBlurs(
        onSuccess: (MasksBlursModel) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.getMaskingBlur()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    /**
     * Multipart variant: the map's RequestBody values go to uploadPhotoMultipart unchanged.
     */
    fun uploadPhoto(
        params: HashMap<String, RequestBody>,
        onSuccess: (PhotoUploadModel) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.uploadPhotoMultipart(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    /**
     * Form variant of the upload taking untyped values; both variants report the same
     * PhotoUploadModel.
     */
    fun uploadPhotoForm(
        params: HashMap<String, Any>,
        onSuccess: (PhotoUploadModel) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.uploadPhoto(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    /**
     * Success carries no payload, so onSuccess takes no arguments.
     */
    fun updatePhotoType(
        photoId: String,
        type: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.updatePhotoType(photoId, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(onError, onSuccess)
    }
}
