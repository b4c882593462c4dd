package com.norravel.ashleymadison.xgen.ui.editprofile

import common.ScreenState
import app.livedata.SingleLiveEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alertdialog.BottomSheetMenuFragment
import app.auth.ApiException
import app.repository.PhotoActionRepository
import app.slideshow.SlideshowMenu
import app.slideshow.SlideshowModel
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.SnackBarMsg
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

/**
 * Keeps its own snapshot of the profile's slideshow photos, so the positions the menu receives
 * index the same list the slideshow was built from.
 */
class MySlideshowViewModel(
    private val profileRepository: ProfileRepository,
    private val mySlideshowRepository: PhotoActionRepository
) : ViewModel() {

    val slideshowState = MutableLiveData<SlideshowModel>()
    val photoMenu = SingleLiveEvent<SlideshowMenu>()
    val screenState = MutableLiveData<ScreenState>()
    val snackBarMessages = SingleLiveEvent<SnackBarMsg>()
    val messageResId = SingleLiveEvent<Int>()

    private val disposables = Uh.a_2()

    private var photos = mutableListOf<Photo>()

    /**
     * Runs after each successful photo action to refetch the profile. messageResId gets 205 on
     * success and on error alike, so the screen is signalled whatever the fetch outcome.
     */
    private val reloadAction: () -> Unit = {
        disposables.c(
            profileRepository.fetchProfile(
                onSuccess = { messageResId.value = 205 },
                onError = {
                    messageResId.value = 205
                    tl.a_2.a.d(it, "getProfile error")
                }
            )
        )
    }

    /**
     * Only ApiException gets a snackbar. Network and unexpected failures show red, HTTP failures
     * orange, and any other Throwable is dropped silently.
     */
    private val errorHandler: (Throwable) -> Unit = {
        if (it is ApiException) {
            snackBarMessages.value = when (it.kind) {
                ApiException.ErrorKind.NETWORK -> {
                    SnackBarMsg(MySlideshowActivity.MessageType.RED, R.string.network_error_connect_internet)
                }

                ApiException.ErrorKind.UNEXPECTED -> {
                    SnackBarMsg(MySlideshowActivity.MessageType.RED, R.string.network_error_something_wrong)
                }

                ApiException.ErrorKind.HTTP -> {
                    SnackBarMsg(MySlideshowActivity.MessageType.ORANGE, R.string.photo_action_failed)
                }
            }
        }
    }

    private fun deletePhoto(id: String) {
        disposables.c(mySlideshowRepository.deletePhoto(id, reloadAction, errorHandler))
    }

    /**
     * onSuccess defaults to reloadAction, so every visibility change refetches the profile unless
     * the caller passes its own callback.
     */
    private fun updatePhotoSetting(photoId: String, setting: String, onSuccess: () -> Unit = reloadAction) {
        disposables.c(mySlideshowRepository.setPhotoVisibility(photoId, setting, onSuccess, errorHandler))
    }

    /**
     * Featuring a photo that isn't public takes two requests in order: setPublic first, then
     * setFeatured from its success callback. If setPublic fails, setFeatured is never sent, and
     * the profile reload runs only after the second request.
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
     * If no profile is held, screenState stays Loading and no slideshow model is emitted.
     */
    fun loadSlideshow(startPosition: Int) {
        screenState.value = ScreenState.Loading
        profileRepository.profile?.let { profile ->
            photos = profile.mySlideshowPhotos.toMutableList()
            screenState.value = if (photos.isEmpty()) ScreenState.Empty else ScreenState.Loaded
            slideshowState.value = SlideshowModel(photos, profile.placeholderAvatarResId, profile.placeholderAvatarContentDescription, startPosition)
        }
    }

    /**
     * A position outside the current list is ignored. Delete is always enabled; the other items
     * follow the photo's own rules.
     */
    fun showPhotoMenu(position: Int) {
        photos.getOrNull(position)?.let {
            tl.a_2.a.a("position = $position, photo = $it")
            photoMenu.value = SlideshowMenu(
                BottomSheetMenuFragment.MenuItem(titleResId = R.string.action_feature, enabled = it.canBeFeatured()),
                BottomSheetMenuFragment.MenuItem(titleResId = R.string.action_publish, enabled = it.canBePublic()),
                BottomSheetMenuFragment.MenuItem(titleResId = R.string.action_make_private, enabled = it.canBePrivate()),
                BottomSheetMenuFragment.MenuItem(titleResId = R.string.action_hide, enabled = it.canBeHidden()),
                BottomSheetMenuFragment.MenuItem(titleResId = R.string.menu_delete, enabled = true),
            )
        }
    }

    /**
     * itemId is the menu item's title string resource. Unknown ids, out-of-range positions and
     * photos without an id do nothing.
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

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
