package app.photos.manage

import androidx.lifecycle.MutableLiveData
import app.repository.PhotoActionRepository
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * State of the manage-photos screen: the member's profile (its slideshow photos) reloaded from the
 * API, the public and private sections, and moving a photo to another section.
 */
class PhotoViewModel(
    private val profileRepository: ProfileRepository,
    private val photoActionRepository: PhotoActionRepository,
) {
    val profileLiveData = MutableLiveData<Profile>()
    val loadingLiveData = MutableLiveData<Boolean>()

    private val publicPhotos = mutableListOf<Photo>()
    private val privatePhotos = mutableListOf<Photo>()
    private val disposables = CompositeDisposable()

    /** Opened from the member's own profile: the photo changes stay on this screen. */
    var isEditable = false
        private set

    val currentProfile: Profile?
        get() = profileRepository.getProfile()

    fun setFromMyProfile(fromMyProfile: Boolean) {
        isEditable = fromMyProfile
    }

    fun publicPhotos(): MutableList<Photo> = publicPhotos

    fun privatePhotos(): MutableList<Photo> = privatePhotos

    /** The cell that stands for an empty section; tapping it asks for a new photo. */
    fun placeholderPhoto() = Photo(id = NO_PHOTOS_ID)

    /** Real photos only: an empty section's placeholder cell is not a slideshow page. */
    fun countPhotos(photos: List<Photo>) = photos.count { it.id != NO_PHOTOS_ID }

    fun isPhotoLimitReached() = currentProfile?.isPhotoUploadLimitReached == true

    fun containsPhoto(photos: List<Photo>, photo: Photo) = photos.any { it.id == photo.id }

    /** Reloads the profile from the API; its photos reach profileLiveData. */
    fun reload() {
        loadingLiveData.value = true
        disposables.add(
            profileRepository.fetchProfile(
                onSuccess = { profile ->
                    loadingLiveData.value = false
                    profileLiveData.value = profile
                },
                onError = { error ->
                    loadingLiveData.value = false
                    Logger.error(error, "manage photos: profile load failed")
                },
            )
        )
    }

    /**
     * Moves [photo] to the section named [destination] (PUBLIC, PRIVATE or HIDDEN), e.g. PRIVATE
     * sends setPrivate, and reloads the photos once the server has it; [src] is the destination
     * section's list the photo joins.
     */
    fun movePhoto(src: MutableList<Photo>, photo: Photo, destination: String) {
        val photoId = photo.id ?: return
        src.add(photo)
        val setting = "set" + destination.lowercase().replaceFirstChar { it.uppercase() }
        disposables.add(
            photoActionRepository.setPhotoVisibility(
                photoId,
                setting,
                onSuccess = { reload() },
                onError = { error ->
                    src.remove(photo)
                    Logger.error(error, "manage photos: move failed")
                },
            )
        )
    }

    private companion object {
        const val NO_PHOTOS_ID = "noPhotos"
    }
}
