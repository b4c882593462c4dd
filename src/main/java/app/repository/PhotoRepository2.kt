/*
 * Fetches photo and profile-option lists from MainApi and delivers them through callbacks. Each
 * method subscribes at once, with the request on the IO scheduler and the callbacks on the main
 * thread. Each returns the Disposable the caller keeps to cancel it. Named arguments to
 * subscribeBy tie each callback to its event whatever the parameter order.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PhotoRepository2(private val apiService: MainApi) {

    fun fetchManageProfileOptions(
        params: HashMap<String, Any>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<ManageProfileOptions>) -> Unit
    ): Disposable {
        // onNext may run once for each emitted array, and then at most one of onComplete or
        // onError ends the stream.
        return apiService.updateIntimateDesires(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onComplete,
                onNext = onNext
            )
    }

    fun fetchProfileOptionModels(
        params: HashMap<String, Any>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<ProfileOptionModel>) -> Unit
    ): Disposable {
        // Sends params to updateProfileOptions, the same request that
        // ProfileOptionRepository.fetchProfileOptions makes.
        return apiService.updateProfileOptions(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onComplete,
                onNext = onNext
            )
    }

    fun fetchPhotos(
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (Array<Photo>) -> Unit
    ): Disposable {
        return apiService.getPhotos()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = onError,
                onComplete = onComplete,
                onNext = onNext
            )
    }
}
