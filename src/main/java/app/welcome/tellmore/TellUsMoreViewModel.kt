/*
 * Keeps this onboarding step's state in LiveData for TellUsMoreFragment. The profile is read
 * synchronously from ProfileRepository. Photo and profile-option requests go through
 * PhotoRepository2, whose third callback receives the result. Each subscription is added to one
 * CompositeDisposable that is disposed in onCleared.
 */
package app.welcome.tellmore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.PhotoRepository2
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.main.AMApplication
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class TellUsMoreViewModel(private val welcomeTellUsMoreRepository: PhotoRepository2, private val profileRepository: ProfileRepository) : ViewModel() {

    /**
     * The fragment also reads this value directly, to choose placeholders and the save path.
     */
    val profileLiveData = MutableLiveData<Profile>()
    val photosLiveData = MutableLiveData<Array<Photo>>()
    val manageOptionsLiveData = MutableLiveData<Array<ManageProfileOptions>>()
    val errorLiveData = MutableLiveData<Throwable>()
    val profileOptionsLiveData = MutableLiveData<Array<ProfileOptionModel>>()

    private val disposables = CompositeDisposable()

    fun loadProfile() {
        val profile = profileRepository.getProfile()
        // A null profile leaves the LiveData unset, so observers receive nothing.
        profile?.let {
            profileLiveData.value = it
        }
    }

    fun loadPhotos() {
        // Photo errors are only logged, and the photos stream stays unchanged.
        this.disposables.add(this.welcomeTellUsMoreRepository.fetchPhotos(
                { Timber.d(it, "getPhotos error") },
                { }, { photosLiveData.value = it }
        ))
    }

    fun saveLookingForMatchEmail(shouldSend: Boolean, tooltipText : String) {
        // Builds a flat payload keyed by the field name, with nested maps under the same key for
        // field type and tooltip. For example, shouldSend=true gives
        // opt_in_lookingformatch_email_send=true, field_type={that key: "radio button"},
        // tooltip={that key: tooltipText}, plus a fixed location string.
        val payLoad = HashMap<String, Any>()
        val fieldType = HashMap<String, Any>()
        val toolTip = HashMap<String, Any>()
        payLoad["opt_in_lookingformatch_email_send"] = shouldSend
        fieldType["opt_in_lookingformatch_email_send"] = "radio button"
        toolTip["opt_in_lookingformatch_email_send"] = tooltipText
        payLoad["field_type"] = fieldType
        payLoad["location"] = "profile options settings - Native Android"
        payLoad["tooltip"] = toolTip
        sendRequest(payLoad)
    }

    fun saveIntimateDesires(tellMore: String, checked : Boolean) {
        val payLoad = HashMap<String, Any>()
        payLoad["intimate_desires_text"] = tellMore
        payLoad["opt_in_lookingformatch"] = checked
        // Failures here are posted to errorLiveData, which triggers the fragment's toast and
        // loading reset.
        this.disposables.add(this.welcomeTellUsMoreRepository.fetchManageProfileOptions(
                payLoad,
                { errorLiveData.value = it },
                { }, { manageOptionsLiveData.value = it }
        ))
    }

    private fun sendRequest(payLoad : HashMap<String, Any>){
        // Failures are passed to the application's handleApiError rather than errorLiveData, and a
        // success posts to profileOptionsLiveData.
        this.disposables.add(this.welcomeTellUsMoreRepository.fetchProfileOptionModels(
                payLoad,
                { AMApplication.getInstance().handleApiError(it)},
                { },
                { profileOptionsLiveData.value = it }
        ))
    }


    override fun onCleared() {
        super.onCleared()
        // Disposes every pending request so that no callback writes LiveData after the view model
        // is cleared.
        this.disposables.dispose()
    }
}
