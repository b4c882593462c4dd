/*
 * Reads the profile phone number and a remote call-button flag once, at construction, and exposes
 * them as LiveData. Each user action is turned into a ContactUsNavigation event that the fragment
 * consumes.
 */
package app.contactus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.netcheck.RemoteConfigManager
import app.livedata.SingleLiveEvent
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

class ContactUsViewModel(
    profileRepository: ProfileRepository,
    remoteConfigManager: RemoteConfigManager
) : ViewModel() {

    /**
     * The phone number from a profile.
     */
    val phoneNumber = MutableLiveData<String>()

    /**
     * True if the call us button should be enabled.
     */
    val callUsEnabled = MutableLiveData<Boolean>()

    /**
     * Navigation events.
     */
    val navigation = SingleLiveEvent<ContactUsNavigation>()

    init {
        val profile = profileRepository.getProfile()
        if (profile != null) {
            // A missing number becomes an empty string. With no profile at all, the value stays
            // unset, and dialPhoneNumber then does nothing.
            phoneNumber.value = profile.contact_phone_number.orEmpty()
        }
        callUsEnabled.value = remoteConfigManager.getFlag("enableContactUsCallButtonAndroid")
    }

    fun dialPhoneNumber() {
        // The dial event is posted only when a number was set in init.
        phoneNumber.value?.let {
            navigation.value = ContactUsNavigation.DialPhone(it)
        }
    }

    fun openNextScreen() {
        navigation.value = ContactUsNavigation.OpenNextScreen
    }

    fun navigateBack() {
        navigation.value = ContactUsNavigation.NavigateBack
    }
}
