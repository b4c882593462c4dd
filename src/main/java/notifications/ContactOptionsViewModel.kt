/*
 * Backs a notification contact-options settings screen. loadContactOptions fetches the options,
 * registers them with ContactOptionModel's shared setup, caches the four known options in fields
 * and publishes each one through its own LiveData as well as the whole array. updateContactOption
 * flips one cached option, republishes it, logs an analytics action and sends a parameter map to
 * the server. Until the first load delivers, the cached fields are null, so a toggle only logs and
 * sends.
 */
package notifications

import app.analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptionModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.main.AMApplication
import app.rx.DisposableBag
import app.repository.ContactRepository

class ContactOptionsViewModel(
    private val analyticsManager: AnalyticsManager,
    private val contactInfoRepository: ContactRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Filled only by updateOptions; each stays null until a load delivers, or if
     * ContactOptionModel.get returns null for its name.
     */
    private var logInOption: ContactOptionModel? = null
    private var newMailOption: ContactOptionModel? = null
    private var newMemberOption: ContactOptionModel? = null
    private var offerOption: ContactOptionModel? = null
    private val logInOptionLive = MutableLiveData<ContactOptionModel>()
    private val newMailOptionLive = MutableLiveData<ContactOptionModel>()
    private val newMemberOptionLive = MutableLiveData<ContactOptionModel>()
    private val offerOptionLive = MutableLiveData<ContactOptionModel>()
    private val profileLive = MutableLiveData<Profile>()
    private val contactOptionsLive = MutableLiveData<Array<ContactOptionModel>>()
    /**
     * Holds the load and save subscriptions so that onCleared can dispose of them together.
     */
    private val disposables = DisposableBag()

    fun loadContactOptions() {
        disposables.add(
            contactInfoRepository.loadContactOptions(::reportError, ::emptyAction) { options ->
                updateOptions(options)
                // updateOptions runs first, so the per-option LiveData already hold the new models
                // when observers of the full array are notified.
                contactOptionsLive.value = options
            }
        )
    }

    fun getContactOptions(): MutableLiveData<Array<ContactOptionModel>> = contactOptionsLive

    fun getLogInOption(): MutableLiveData<ContactOptionModel> = logInOptionLive

    fun getOfferOption(): MutableLiveData<ContactOptionModel> = offerOptionLive

    fun getNewMailOption(): MutableLiveData<ContactOptionModel> = newMailOptionLive

    fun getNewMemberOption(): MutableLiveData<ContactOptionModel> = newMemberOptionLive

    fun getProfile(): MutableLiveData<Profile> = profileLive

    fun loadProfile() {
        // A null profile leaves profileLive at its previous value.
        profileRepository.getProfile()?.let {
            profileLive.value = it
        }
    }

    fun updateContactOption(isChecked: Boolean, optionDesc: String, optionName: String) {
        val parameters = HashMap<String, Any>()
        // An unknown optionName matches no branch, yet the map still gets the three descriptive
        // keys and is saved with no notify key. For example, "fav_log_in" with true sends
        // {notifyLogin=true, tooltip, field_type, location}.
        when(optionName) {
            "fav_log_in" -> {
                // The cached model is changed in place and then set again on its LiveData, so
                // observers are notified even though the object is the same.
                logInOption?.value = isChecked
                logInOption?.let { logInOptionLive.value = it }
                parameters["notifyLogin"] = isChecked
            }
            "marketing" -> {
                offerOption?.value = isChecked
                offerOption?.let { offerOptionLive.value = it }
                parameters["notifyOffer"] = isChecked
            }
            "new_member" -> {
                newMemberOption?.value = isChecked
                newMemberOption?.let { newMemberOptionLive.value = it }
                parameters["notifyNewMember"] = isChecked
            }
            "new_mail" -> {
                newMailOption?.value = isChecked
                newMailOption?.let { newMailOptionLive.value = it }
                parameters["notifyNewMail"] = isChecked
            }
        }
        parameters["tooltip"] = optionDesc
        parameters["field_type"] = "radio button"
        parameters["location"] = "contact options settings - Native Android"
        trackToggle(optionDesc, isChecked)
        saveContactOptions(parameters)
    }

    private fun updateOptions(options: Array<ContactOptionModel>) {
        // The spread copies options into a new array before it is passed to setup; the four
        // lookups below then read from that shared setup by name.
        ContactOptionModel.setup(arrayOf(*options))
        logInOption = ContactOptionModel.get(ContactOptionModel.Name.NOTIFY_LOG_IN)
        logInOption?.let { logInOptionLive.value = it }
        newMailOption = ContactOptionModel.get(ContactOptionModel.Name.NOTIFY_NEW_MAIL)
        newMailOption?.let { newMailOptionLive.value = it }
        newMemberOption = ContactOptionModel.get(ContactOptionModel.Name.NOTIFY_NEW_MEMBER)
        newMemberOption?.let { newMemberOptionLive.value = it }
        offerOption = ContactOptionModel.get(ContactOptionModel.Name.NOTIFY_OFFER)
        offerOption?.let { offerOptionLive.value = it }
    }

    private fun trackToggle(optionUXDesc: String, isChecked: Boolean) {
        analyticsManager.trackAction("Touched on $optionUXDesc Switch", "Switched to $isChecked")
    }

    // Sends the changed option to the server; the returned options are not used
    private fun saveContactOptions(parameters: HashMap<String, Any>) {
        // The save is added to the same bag as loads, so clearing the ViewModel cancels a save
        // that is still pending.
        disposables.add(
            contactInfoRepository.loadFilteredContactOptions(
                parameters,
                ::reportSaveError,
                ::emptySaveAction,
                ::ignoreSavedOptions
            )
        )
    }

    /**
     * Save failures go to the same application-wide API error handler as load failures.
     */
    private fun reportSaveError(error: Throwable) {
        AMApplication.getInstance().handleApiError(error)
    }

    /**
     * An empty save result needs no handling.
     */
    private fun emptySaveAction() = Unit

    private fun ignoreSavedOptions(options: Array<ContactOptionModel>) = Unit

    override fun onCleared() {
        super.onCleared()
        // Disposes of every load and save still held in the bag.
        disposables.dispose()
    }

    private fun reportError(error: Throwable) {
        AMApplication.getInstance().handleApiError(error)
    }

    private fun emptyAction() = Unit

}
