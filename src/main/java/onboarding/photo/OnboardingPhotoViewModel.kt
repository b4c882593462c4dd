/*
 * Holds the photo step's profile and camera-permission state for the fragment and forwards
 * analytics events; the permission callback turns PermissionHelper outcomes into a Boolean
 * LiveData.
 */
package onboarding.photo

import app.analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util2.PermissionHelper
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

class OnboardingPhotoViewModel(
    private val profileRepository: ProfileRepository,
    private val analytics: AnalyticsManager
) : ViewModel() {

    /**
     * Set only by loadProfile.
     */
    val profileLiveData = MutableLiveData<Profile>()
    val permissionLiveData = MutableLiveData<Boolean>()

    /**
     * Granted and already-granted both post true, so the fragment treats them alike; only onDenied
     * posts false. These use setValue, so the callbacks must arrive on the main thread.
     */
    val cameraListener = object : PermissionHelper.PermissionCallback {
        override fun onGranted() {
            permissionLiveData.value = true
        }

        override fun onDenied() {
            permissionLiveData.value = false
        }

        override fun onAlreadyGranted() {
            permissionLiveData.value = true
        }
    }

    /**
     * Each call reads the repository again and emits the result, even if it is unchanged.
     */
    fun loadProfile() {
        profileLiveData.value = profileRepository.getProfile()
    }

    /**
     * Passes the event name unchanged to the analytics manager.
     */
    fun trackEvent(event: String) {
        analytics.logEvent(event)
    }
}
