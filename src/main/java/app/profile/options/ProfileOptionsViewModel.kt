/*
 * Keeps the profile option settings for a settings screen, with one LiveData per option so the UI
 * can observe each one. On construction, it reads the stored profile and then asks the repository
 * for the option list. When that list arrives, applyProfileOptions caches each named option in a
 * private field and publishes it. User changes go through updateProfileOption or
 * applyCurrentLocation. These change the cached option in place, publish it again, and pass a map
 * of changes to saveOptions, which sends a local broadcast once the save completes. All requests
 * share one CompositeDisposable, which is released in onCleared.
 */
package app.profile.options

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsManager
import app.repository.ProfileOptionsRepository
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.main.AMApplication
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

/**
 * The three dependencies are supplied by the caller. Loading starts as soon as the instance is
 * built, so the repositories must be ready at construction time.
 */
class ProfileOptionsViewModel(
    private val analyticsManager: AnalyticsManager,
    private val profileOptionsRepository: ProfileOptionsRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {
    /**
     * Each option LiveData gets a value only when its option was found during loading, and for
     * some options only when it is also non-empty. An observer may therefore never receive a
     * value.
     */
    private val contactMatches = MutableLiveData<ProfileOptionModel>()
    private val hidden = MutableLiveData<ProfileOptionModel>()
    private val localMatches = MutableLiveData<ProfileOptionModel>()
    private val optionUpdated = MutableLiveData<Boolean>()
    private val currentLocation = MutableLiveData<ProfileOptionModel>()
    private val priorityMail = MutableLiveData<ProfileOptionModel>()
    private val automaticKeyExchange = MutableLiveData<ProfileOptionModel>()
    private val profileOptions = MutableLiveData<Array<ProfileOptionModel>>()
    private val quickReply = MutableLiveData<ProfileOptionModel>()
    private val ratedPhotos = MutableLiveData<ProfileOptionModel>()
    private val showOffline = MutableLiveData<ProfileOptionModel>()
    private val profile = MutableLiveData<Profile>()
    private val disposables: CompositeDisposable

    /**
     * These are the option objects from the most recent load, and they stay null until options
     * arrive. The setters below change these same objects and then publish them, so the cache and
     * the LiveData hold the same instance.
     */
    private var currentLocationOption: ProfileOptionModel? = null
    private var hiddenOption: ProfileOptionModel? = null
    private var showOfflineOption: ProfileOptionModel? = null
    private var priorityMailOption: ProfileOptionModel? = null
    private var optOutQuickReplyOption: ProfileOptionModel? = null
    private var automaticKeyExchangeOption: ProfileOptionModel? = null
    private var localMatchesOption: ProfileOptionModel? = null
    private var ratedPhotosOption: ProfileOptionModel? = null
    private var contactMatchesOption: ProfileOptionModel? = null

    /**
     * Options
     */
    fun getCurrentLocation(): MutableLiveData<ProfileOptionModel> {
        // The getters return the MutableLiveData instances themselves, not read-only LiveData.
        return currentLocation
    }

    fun getHidden(): MutableLiveData<ProfileOptionModel> {
        return hidden
    }

    fun getPriorityMail(): MutableLiveData<ProfileOptionModel> {
        return priorityMail
    }

    fun getAutomaticKeyExchange(): MutableLiveData<ProfileOptionModel> {
        return automaticKeyExchange
    }

    fun getLocalMatches(): MutableLiveData<ProfileOptionModel> {
        return localMatches
    }

    fun getContactMatches(): MutableLiveData<ProfileOptionModel> {
        return contactMatches
    }

    fun getShowOffline(): MutableLiveData<ProfileOptionModel> {
        return showOffline
    }

    fun getQuickReply(): MutableLiveData<ProfileOptionModel> {
        return quickReply
    }

    fun getRatedPhotos(): MutableLiveData<ProfileOptionModel> {
        return ratedPhotos
    }

    //region Profile Options
    fun getProfileOptionsState(): MutableLiveData<Array<ProfileOptionModel>> {
        // This is published only after applyProfileOptions has filled the per-option LiveData, so
        // an observer of the full array sees those already set.
        return profileOptions
    }

    fun getOptionUpdatedState(): MutableLiveData<Boolean> {
        return optionUpdated
    }
    //endregion

    init {
        // This has to be assigned before loadProfileOptions runs, because that call adds its
        // subscription to it. The assignment is inside init, so moving the calls above it would
        // hit an uninitialised field.
        this.disposables = CompositeDisposable()
        // The profile is loaded first and synchronously, so profile.value is already set when the
        // options callback checks it for quick reply.
        loadProfile()
        loadProfileOptions()
    }

    fun loadProfile() {
        // A null result leaves the LiveData unchanged, whether it was never set or holds an
        // earlier profile.
        val profileLocal = profileRepository.getProfile()
        if (profileLocal != null) {
            profile.setValue(profileLocal)
        }
    }

    fun loadProfileOptions() {
        // Failures go to the application-wide API error handler, and completion does nothing. On
        // success, the options are split into their fields before the full array is published.
        disposables.add(profileOptionsRepository.getProfileOptions({ t: Throwable ->
            AMApplication.getInstance().handleApiError(t)
        }, {}, { profileOptions: Array<ProfileOptionModel> ->
            applyProfileOptions(profileOptions)
            this.profileOptions.value = profileOptions
        }))
    }

    /**
     * Apply profile options
     * @param profileOptions
     */
    private fun applyProfileOptions(profileOptions: Array<ProfileOptionModel>) {
        // setup is called before the name lookups below.
        ProfileOptionModel.setup(profileOptions)
        // The lookup result is cached even when it is null. A reload that lacks a name therefore
        // clears the field, but the LiveData keeps its previous value.
        ProfileOptionModel.get(ProfileOptionModel.Name.USE_CURRENT_LOCATION).also {
            currentLocationOption = it
            if (it != null) {
                currentLocation.setValue(it)
            }
        }

        ProfileOptionModel.get(ProfileOptionModel.Name.HIDDEN).also {
            hiddenOption = it
            if (it != null) {
                hidden.setValue(it)
            }
        }

        ProfileOptionModel.get(ProfileOptionModel.Name.SHOW_OFFLINE).also {
            showOfflineOption = it
            if (it != null) {
                showOffline.setValue(it)
            }
        }

        ProfileOptionModel.get(ProfileOptionModel.Name.AUTOMATICKEYEXCHANGE).also {
            automaticKeyExchangeOption = it
            if (it != null) {
                automaticKeyExchange.setValue(it)
            }
        }

        ProfileOptionModel.get(ProfileOptionModel.Name.VIEW_RATED).also {
            ratedPhotosOption = it
            if (it != null) {
                ratedPhotos.setValue(it)
            }
        }

        // From here on, an option is published only when it is also non-empty. The four options
        // above are published whenever they are present.
        ProfileOptionModel.get(ProfileOptionModel.Name.AUTO_PRIORITY_MAIL).also {
            priorityMailOption = it
            if (it != null && it.isNotEmpty) {
                priorityMail.setValue(it)
            }
        }

        ProfileOptionModel.get(ProfileOptionModel.Name.OPTOUTQUICKREPLY).also {
            optOutQuickReplyOption = it
            if (it != null && it.isNotEmpty) {
                // Quick reply depends on the profile loaded in init. If there is no stored
                // profile, or the profile is not male, or shouldShowQuickReply returns false,
                // quickReply stays unset even though the option is still cached.
                val profile = profile.value
                if (profile != null) {
                    if (profile.isMale && profile.shouldShowQuickReply()) {
                        quickReply.setValue(it)
                    }
                }
            }
        }

        ProfileOptionModel.get(ProfileOptionModel.Name.OPT_IN_LOOKINGFORMATCH_EMAIL_RECEIVE).also {
            localMatchesOption = it
            if (it != null && it.isNotEmpty) {
                localMatches.setValue(it)
            }
        }

        ProfileOptionModel.get(ProfileOptionModel.Name.OPT_IN_LOOKINGFORMATCH_EMAIL_SEND).also {
            contactMatchesOption = it
            if (it != null && it.isNotEmpty) {
                contactMatches.setValue(it)
            }
        }
    }

    private fun trackOptionSwitch(option: String, isEnabled: Boolean) {
        // For example, option "abc" enabled is tracked as event "Touched on abc Switch" with label
        // "Switched to true".
        analyticsManager.trackEvent("Touched on $option Switch", "Switched to $isEnabled")

    }

    /**
     * The returned options array is ignored. Local state therefore keeps the values that were set
     * before the request, even if the save fails.
     */
    private fun saveOptions(options: HashMap<String, Any?>) {
        disposables.add(profileOptionsRepository.updateProfileOptions(options, { t: Throwable ->
            AMApplication.getInstance().handleApiError(t)
        }, {
            val broadcaster =
                LocalBroadcastManager.getInstance(AMApplication.getInstance().getAppContext())
            // Other components can listen for this action on the local broadcast manager to learn
            // that options changed.
            broadcaster.sendBroadcast(Intent("profile_options_updated"))
        }, { newOptions: Array<ProfileOptionModel> -> }))
    }

    private fun saveCurrentLocationEnabled() {
        val options = HashMap<String, Any?>()
        // The key is the option name in lower case, which is the same form updateProfileOption
        // uses.
        options[currentLocationOption?.name.toString().lowercase()] = currentLocationOption?.value
        saveOptions(options)
    }

    /**
     * This only updates the cached option and the LiveData, and nothing is persisted. Use
     * applyCurrentLocation to save the change as well.
     */
    fun setCurrentLocationEnabled(enabled: Boolean) {
        currentLocationOption?.value = enabled
        if (currentLocationOption != null) {
            currentLocation.setValue(currentLocationOption)
        }
    }

    /**
     * The order is required: saveCurrentLocationEnabled reads the value back from the cached
     * option, so that value has to be set first.
     */
    fun applyCurrentLocation(enabled: Boolean) {
        setCurrentLocationEnabled(enabled)
        saveCurrentLocationEnabled()
    }

    /**
     * isRadioButton selects the payload shape. Switch options send only {name: value} and are
     * always tracked. Radio options also carry field_type, location and tooltip maps. For
     * switches, an unrecognised profileOption saves nothing; for radio buttons, it still sends the
     * map with only those metadata entries.
     */
    fun updateProfileOption(
        context: Context,
        isEnabled: Boolean,
        profileOption: String,
        isRadioButton: Boolean
    ) {
        val options = HashMap<String, Any?>()
        if (!isRadioButton) {
            // name stays null when profileOption is not recognised, and the check below then skips
            // both tracking and saving.
            var name: String? = null
            when (profileOption) {
                "hide_profile" -> {
                    name = hiddenOption?.name.toString().lowercase()
                    hiddenOption?.value = isEnabled
                    if (hiddenOption != null) {
                        hidden.setValue(hiddenOption)
                    }
                }

                "show_offline" -> {
                    name = showOfflineOption?.name.toString().lowercase()
                    showOfflineOption?.value = isEnabled
                    if (showOfflineOption != null) {
                        showOffline.setValue(showOfflineOption)
                    }
                }

                "priority_mail" -> {
                    name = priorityMailOption?.name.toString().lowercase()
                    priorityMailOption?.value = isEnabled
                    if (priorityMailOption != null) {
                        priorityMail.setValue(priorityMailOption)
                    }
                }

                "mobile_location" -> {
                    // This case does the same work as applyCurrentLocation, but it also records
                    // the switch in analytics.
                    name = currentLocationOption?.name.toString().lowercase()
                    currentLocationOption?.value = isEnabled
                    if (currentLocationOption != null) {
                        currentLocation.setValue(currentLocationOption)
                    }
                }
            }

            if (name != null) {
                options[name] = isEnabled
                trackOptionSwitch(name, isEnabled)
                saveOptions(options)
            }
        } else {
            // Both maps are keyed by the server option name. Every case below adds one "radio
            // button" entry to dataToAnalytics and its localised tooltip text to
            // tooltipToAnalytics.
            val dataToAnalytics = HashMap<String, String>()
            val tooltipToAnalytics = HashMap<String, String>()

            when (profileOption) {
                "rated_photos" -> {
                    // rated_photos is the only radio case that does not call trackOptionSwitch.
                    val key = ratedPhotosOption?.name.toString().lowercase()
                    options[key] = isEnabled
                    dataToAnalytics[key] = "radio button"
                    tooltipToAnalytics[key] =
                        context.getString(R.string.profile_options_photo_rate_tooltip)
                    ratedPhotosOption?.value = isEnabled
                    if (ratedPhotosOption != null) {
                        ratedPhotos.setValue(ratedPhotosOption)
                    }
                }

                "quick_reply" -> {
                    trackOptionSwitch(context.getString(R.string.profile_options_show_quick_reply), isEnabled)
                    // The server setting is an opt-out, so the stored value is the inverse of the
                    // UI state. Enabling quick reply sends optOutQuickReply=false, and quickReply
                    // is then published holding false.
                    options["optOutQuickReply"] = !isEnabled
                    dataToAnalytics["optOutQuickReply"] = "radio button"
                    tooltipToAnalytics["optOutQuickReply"] =
                        context.getString(R.string.profile_options_quick_reply_tooltip)
                    optOutQuickReplyOption?.value = !isEnabled
                    if (optOutQuickReplyOption != null) {
                        quickReply.setValue(optOutQuickReplyOption)
                    }
                }

                "local_matches" -> {
                    val key = localMatchesOption?.name.toString().lowercase()
                    trackOptionSwitch(key, isEnabled)
                    options[key] = isEnabled
                    dataToAnalytics[key] = "radio button"
                    tooltipToAnalytics[key] =
                        context.getString(R.string.profile_options_matches_tooltip)
                    localMatchesOption?.value = isEnabled
                    if (localMatchesOption != null) {
                        localMatches.setValue(localMatchesOption)
                    }
                }

                "private_key" -> {
                    // This case uses a fixed key and analytics label instead of the cached
                    // option's name.
                    trackOptionSwitch(
                        "Automatic Key Exchange",
                        isEnabled
                    )
                    options["automaticKeyExchange"] = isEnabled
                    dataToAnalytics["automaticKeyExchange"] = "radio button"
                    // The tooltip is two localised strings joined by a single space.
                    tooltipToAnalytics["automaticKeyExchange"] =
                        context.getString(R.string.profile_options_force_keyexchange) + " " + context.getString(
                            R.string.profile_options_automatic_key_exchange_tooltip
                        )
                    automaticKeyExchangeOption?.value = isEnabled
                    if (automaticKeyExchangeOption != null) {
                        automaticKeyExchange.setValue(automaticKeyExchangeOption)
                    }
                }

                "contact_matches" -> {
                    val key = contactMatchesOption?.name.toString().lowercase()

                    trackOptionSwitch(key, isEnabled)
                    options[key] = isEnabled
                    dataToAnalytics[key] = "radio button"
                    tooltipToAnalytics[key] =
                        context.getString(R.string.profile_options_allow_ktm_tooltip)
                    contactMatchesOption?.value = isEnabled
                    if (contactMatchesOption != null) {
                        contactMatches.setValue(contactMatchesOption)
                    }
                }
            }
            // These three entries are added on every radio call. For example, enabling
            // contact_matches sends {key: true, field_type: {key: "radio button"}, location:
            // "...", tooltip: {key: text}}.
            options["field_type"] = dataToAnalytics
            options["location"] =
                "profile options settings - Native Android"
            options["tooltip"] = tooltipToAnalytics

            saveOptions(options)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any pending load or save, so their callbacks, including the broadcast,
        // no longer run after the ViewModel is cleared.
        disposables.dispose()
    }
}
