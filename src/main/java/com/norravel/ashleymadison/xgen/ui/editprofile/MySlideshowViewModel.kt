/*
 * Backs a slideshow screen of the user's own photos. loadSlideshow copies the cached profile's
 * slideshow photos into a local list and publishes them with a start position. showPhotoMenu and
 * onMenuItemSelected then look up entries in that same list by position, to build a bottom-sheet
 * menu and to turn the chosen item into a delete or visibility request. A successful request
 * refetches the profile and then emits a message id, while ApiException failures become snack-bar
 * messages. All Rx subscriptions go into one CompositeDisposable, which is disposed when the view
 * model is cleared.
 */
package com.norravel.ashleymadison.xgen.ui.editprofile

import com.norravel.ashleymadison.xgen.ui.NetworkState
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import app.livedata.SingleLiveEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alertdialog.BottomSheetMenuFragment
import app.auth.ApiException
import app.repository.PhotoActionRepository
import app.slideshow.MySlideshowMenu
import app.slideshow.MySlideshowModel
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.SnackBarMsg
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

class MySlideshowViewModel(
    private val profileRepository: ProfileRepository,
    private val mySlideshowRepository: PhotoActionRepository
) : ViewModel() {

    val slideshowState = MutableLiveData<MySlideshowModel>()
    val photoMenu = SingleLiveEvent<MySlideshowMenu>()
    val screenState = MutableLiveData<NetworkState>()
    val snackBarMessages = SingleLiveEvent<SnackBarMsg>()
    val messageResId = SingleLiveEvent<Int>()

    private val disposables = CompositeDisposable()

    /**
     * Replaced wholesale by each loadSlideshow call and empty until then, so menu calls made
     * before loading find no photo and do nothing.
     */
    private var photos = mutableListOf<Photo>()

    /**
     * Default success callback for photo actions. It refetches the profile and sets messageResId
     * to 205 whether that fetch succeeds or fails, so the observer is notified either way.
     */
    private val reloadAction: () -> Unit = {
        disposables.add(
            profileRepository.fetchProfile(
                onSuccess = { messageResId.value = 205 },
                onError = {
                    messageResId.value = 205
                    Timber.d(it, "getProfile error")
                }
            )
        )
    }

    /**
     * Only ApiException is mapped, so any other throwable leaves snackBarMessages untouched.
     * Network and unexpected errors use the red style, and HTTP errors use orange.
     */
    private val errorHandler: (Throwable) -> Unit = {
        if (it is ApiException) {
            snackBarMessages.value = when (it.kind) {
                ApiException.ErrorKind.NETWORK -> {
                    SnackBarMsg(MySlideshowActivity.MessageType2.RED, R.string.network_error_connect_internet)
                }

                ApiException.ErrorKind.UNEXPECTED -> {
                    SnackBarMsg(MySlideshowActivity.MessageType2.RED, R.string.network_error_something_wrong)
                }

                ApiException.ErrorKind.HTTP -> {
                    SnackBarMsg(MySlideshowActivity.MessageType2.ORANGE, R.string.photo_action_failed)
                }
            }
        }
    }

    private fun deletePhoto(id: String) {
        disposables.add(mySlideshowRepository.deletePhoto(id, reloadAction, errorHandler))
    }

    /**
     * onSuccess defaults to reloadAction, so single visibility changes refresh the profile, while
     * publishAndFeature passes its own callback to chain a second request.
     */
    private fun updatePhotoSetting(photoId: String, setting: String, onSuccess: () -> Unit = reloadAction) {
        disposables.add(mySlideshowRepository.setPhotoVisibility(photoId, setting, onSuccess, errorHandler))
    }

    /**
     * A non-public photo is first set public, and only that request's success sends setFeatured,
     * whose default callback then runs reloadAction. A public photo gets setFeatured directly, and
     * a photo with a null id sends nothing.
     */
    private fun publishAndFeature(photo: Photo) {
        if (photo.isPublic.not()) {
            photo.id?.let {
                updatePhotoSetting(
                    photoId = it,
                    setting = "setPublic",
                    onSuccess = {
                        /* After photo is published set it to be featured */
                        updatePhotoSetting(photoId = photo.id!!, setting = "setFeatured")
                    }
                )
            }
        } else {
            photo.id?.let {
                updatePhotoSetting(photoId = it, setting = "setFeatured")
            }
        }
    }

    /**
     * screenState goes to Loading first. If getProfile returns null, it stays Loading and
     * slideshowState is not updated.
     */
    fun loadSlideshow(startPosition: Int) {
        screenState.value = NetworkState.Loading
        profileRepository.getProfile()?.let { profile ->
            photos = profile.mySlideshowPhotos.toMutableList()
            screenState.value = NetworkState.Idle
            slideshowState.value = MySlideshowModel(photos, profile.placeholderAvatarResId, profile.placeholderAvatarContentDescription, startPosition)
        }
    }

    /**
     * A position outside the list emits nothing. Items are keyed by their string resource ids,
     * which onMenuItemSelected matches against. Feature, publish, private and hide take their
     * enabled flag from the photo, while delete is always enabled.
     */
    fun showPhotoMenu(position: Int) {
        photos.getOrNull(position)?.let {
            Timber.d("position = $position, photo = $it")
            photoMenu.value = MySlideshowMenu(
                BottomSheetMenuFragment.MenuItem(resId = R.string.action_feature, isEnabled = it.canBeFeatured()),
                BottomSheetMenuFragment.MenuItem(resId = R.string.action_publish, isEnabled = it.canBePublic()),
                BottomSheetMenuFragment.MenuItem(resId = R.string.action_make_private, isEnabled = it.canBePrivate()),
                BottomSheetMenuFragment.MenuItem(resId = R.string.action_hide, isEnabled = it.canBeHidden()),
                BottomSheetMenuFragment.MenuItem(resId = R.string.menu_delete, isEnabled = true),
            )
        }
    }

    /**
     * itemId is the string resource id of the chosen menu item. Unknown ids, positions outside the
     * list and photos without an id send no request; for feature, the null-id check happens inside
     * publishAndFeature.
     */
    fun onMenuItemSelected(itemId: Int, position: Int) {
        photos.getOrNull(position)?.let {
            when (itemId) {
                R.string.menu_delete -> {
                    it.id?.let { photoId ->
                        deletePhoto(photoId)
                    }
                }
                R.string.action_hide -> {
                    it.id?.let { photoId ->
                        updatePhotoSetting(photoId, "setHidden")
                    }
                }
                R.string.action_make_private -> {
                    it.id?.let { photoId ->
                        updatePhotoSetting(photoId, "setPrivate")
                    }
                }
                R.string.action_publish -> {
                    it.id?.let { photoId ->
                        updatePhotoSetting(photoId, "setPublic")
                    }
                }
                R.string.action_feature -> {
                    publishAndFeature(it)
                }
            }
        }
    }

    /**
     * Disposing the composite ends the subscriptions still pending, so their callbacks no longer
     * write to this view model's LiveData.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
