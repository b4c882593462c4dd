/*
 * Holds the profile for the location step and sends the use-current-location request. loadProfile
 * reads the profile synchronously from ProfileRepository and publishes it only when it is
 * non-null. enableCurrentLocation passes a one-entry map to the options repository along with
 * error, completion and result callbacks. The returned disposable is kept in a bag that onCleared
 * disposes.
 */
package ui.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger
import app.repository.ProfileOptionRepository
import app.rx.DisposableBag
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

class OnboardingLocationViewModel(
    private val welcomeLocationRepository: ProfileOptionRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val disposables = DisposableBag()
    val profileLiveData = MutableLiveData<Profile>()

    fun loadProfile() {
        profileRepository.getProfile()?.let { profileLiveData.value = it }
    }

    fun enableCurrentLocation() {
        val locationMap = HashMap<String, Any>()
        // The only request parameter is use_current_location set to true.
        locationMap["use_current_location"] = true
        // Keeping the disposable lets onCleared cancel a request that is still running when the
        // view model is cleared.
        disposables.add(
            welcomeLocationRepository.fetchProfileOptions(
                locationMap,
                ::onLocationError,
                ::onLocationCompleted,
                ::onModelsLoaded
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    private fun onModelsLoaded(it: Array<ProfileOptionModel>) {
    }

    private fun onLocationCompleted() {
    }

    private fun onLocationError(it: Throwable) {
        // Errors are only logged; the fragment gets no signal of the failure.
        Logger.error(it)
    }
}
