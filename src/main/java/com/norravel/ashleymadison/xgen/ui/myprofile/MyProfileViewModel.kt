/*
 * Backs the own-profile screen. It loads the legacy profile and a set of named manage-profile
 * fields through Rx subscriptions, then the BFF profile and edit-profile translations through
 * coroutines, and publishes each result to the MutableLiveData fields the screen observes. The
 * order matters: fetchManageProfiles clears and refills manageProfileModels, and only then
 * fetchMyProfileBff runs, stores profileResponse and the translation, and applyManageProfileData
 * reads that map to set the greeting, seeking options, header and modalState. Edits go back either
 * as a BFF patch (updateMyProfile) or as manage-profile params (saveManageProfile), and each
 * success feeds back into the same apply steps. The Rx subscriptions are disposed in onCleared.
 */
package com.norravel.ashleymadison.xgen.ui.myprofile

import io.reactivex.disposables.CompositeDisposable
import app.analytics.AnalyticsManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.config.TranslationType
import app.netcheck.ErrorMessageMapper
import app.signup.country.SignUpCountryResolver
import app.ui.base.BaseViewModel
import app.util2.DateHelper
import com.norravel.ashleymadison.xgen.data.model.elreto.DiscreetOption
import com.norravel.ashleymadison.xgen.data.model.error.ApiError
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.InterestsUiData
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileEditElreToUiData
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileForm
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileFormOption
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileInfoUiData
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileResponse
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileUiData
import com.norravel.ashleymadison.xgen.data.model.profile.PatchMyProfileRequest
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileBadge
import com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslationResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import java.util.Calendar
import java.util.HashMap

class MyProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val analyticsManager: AnalyticsManager,
    private val countryManager: SignUpCountryResolver,
    private val translationsRepository: TranslationsRepository,
    private val errorHelper: ErrorMessageMapper,
    coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel(coroutineDispatcher) {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    /**
     * Thumbnail URL of the featured public photo, or null when there is none, paired with the
     * placeholder drawable id.
     */
    val avatar = MutableLiveData<Pair<String?, Int>>()
    /**
     * Large URL, placeholder id and content description for the enlarged avatar.
     */
    val featuredAvatar = MutableLiveData<Triple<String?, Int, String?>>()
    /**
     * Set only for prime or priority users, so a profile with neither badge leaves any earlier
     * value in place.
     */
    val profileBadge = MutableLiveData<ProfileBadge>()
    /**
     * Exactly one of slideshowPhotos and noSlideshowPhotos is set on each applyProfile call, and
     * noSlideshowPhotos is never reset to false.
     */
    val slideshowPhotos = MutableLiveData<Pair<List<Photo>, Int>>()
    val noSlideshowPhotos = MutableLiveData<Boolean>()
    val greetingText = MutableLiveData<String>()
    val greetingInitial = MutableLiveData<String>()
    val greetingError = MutableLiveData<String>()
    val aboutMeText = MutableLiveData<String>()
    val aboutMeEdit = MutableLiveData<String>()
    val aboutMeError = MutableLiveData<String>()
    /**
     * Holds the state object the screen renders, either the profile info summary or the
     * relationship status editor.
     */
    val modalState = MutableLiveData<MyProfileState>()

    // Presentation data
    val nicknameAndLocation = MutableLiveData<Pair<String, String>>()
    val verificationBadge = MutableLiveData<com.norravel.ashleymadison.xgen.data.model.verification.VerificationBadgeModel>()
    val locationLabel = MutableLiveData<String>()

    // BFF interests & desires
    val interestsForm    = MutableLiveData<MyProfileForm>()
    val interestsData    = MutableLiveData<InterestsUiData>()

    /**
     * Label used for the extra seeking option with id "0" added in restricted countries. It stays
     * empty until setSeekingValue is called.
     */
    private var selectedSeeking: String = ""
    /**
     * Text shown when the server about-me is null or empty, set from outside through setAboutMe.
     */
    private var aboutMeFallback: String = ""
    /**
     * Keyed by each model's name. The same map instance is handed to the state objects, so later
     * changes such as a new greeting value show up in them too.
     */
    private var manageProfileModels = HashMap<String, ManageProfileModel>()

    /**
     * Null until the first BFF fetch or patch succeeds. The builders below then fall back to empty
     * labels.
     */
    private var profileResponse: MyProfileResponse? = null
    private var editProfileTranslation: com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation? = null

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }


    /**
     * Starts the legacy profile fetch and the manage-profile chain side by side, with no ordering
     * between them.
     */
    fun refresh() {
        fetchProfile()
        fetchManageProfiles()
    }

    /**
     * Messages tied to the "aboutMe" key go to aboutMeError, and any other failure goes to the
     * generic error. This runs for every failed patch, including orientation or ElreTo changes.
     */
    private fun showAboutMeError(it: Throwable) {
        val errorMap = errorHelper.getErrorMap(it)
        val aboutMeError = errorMap["aboutMe"]

        if (aboutMeError != null) {
            this.aboutMeError.value = aboutMeError
        } else {
            error.value = it
        }
    }

    private fun fetchProfile() {
        disposables.add(
            profileRepository.fetchProfile(
                onSuccess = { profile -> applyProfile(profile) },
                onError = { onProfileLoadError(it) }
            )
        )
    }

    /**
     * Uses the featured photo only when at least one public photo exists. For example, empty
     * publicPhotos with a featuredPhoto set still shows the placeholder and its content
     * description.
     */
    private fun applyProfile(profile: Profile) {
        var photoUrl: String? = null
        var bigPhotoUrl: String? = null
        var photoContentDescription = profile.placeholderAvatarContentDescription
        val placeholderRes = profile.placeholderAvatarPrimeIncludedResId

        val photoToShow = if (profile.publicPhotos.isNotEmpty()) profile.featuredPhoto else null

        if (photoToShow != null) {
            photoUrl = photoToShow.urls?.thumb
            bigPhotoUrl = photoToShow.urls?.large
            // Replaces the placeholder description even when the photo's urls are null, so the
            // avatar may show the placeholder image with this label.
            photoContentDescription = "User Photo"
        }

        avatar.value = Pair(photoUrl, placeholderRes)
        featuredAvatar.value = Triple(bigPhotoUrl, placeholderRes, photoContentDescription)

        // Prime is checked first, so a user who is both gets only the PRIME badge.
        if (profile.isPrimeUser()) {
            profileBadge.value = ProfileBadge.PRIME
        } else if (profile.isPriorityMan()) {
            profileBadge.value = ProfileBadge.PRIORITY
        }

        val ownPhotos = arrayListOf<Photo>()

        // Hidden photos are left out. If every photo is hidden, the screen gets the
        // empty-slideshow signal instead.
        profile.mySlideshowPhotos.forEach {
            if (!it.isHidden) {
                ownPhotos.add(it)
            }
        }

        if (ownPhotos.isEmpty()) {
            noSlideshowPhotos.value = true
        } else {
            slideshowPhotos.value = Pair(ownPhotos, placeholderRes)
        }
    }

    private fun onProfileLoadError(it: Throwable) {
        Logger.error(it, "getProfile error")
    }

    /**
     * Only logs the result. The refetched profile is not applied to any LiveData here.
     */
    private fun onProfileFetched(profile: Profile) {
        Logger.info("getProfileFromApi success")
    }

    private fun onProfileFetchError(it: Throwable) {
        Logger.error(it, "getProfileFromApi error")
    }

    private fun saveManageProfile(manageProfileParams: HashMap<String, Any>) {
        disposables.add(
            profileRepository.updateProfileParams(
                manageProfileParams = manageProfileParams,
                success = { onManageProfileUpdated(manageProfileParams) },
                error = { onManageProfileUpdateError(it) }
            )
        )
    }

    /**
     * After a successful save, the profile is refetched just for logging. Then, if the params
     * carried the greeting field, the new text is written into the cached model and greetingText
     * before the header is rebuilt.
     */
    private fun onManageProfileUpdated(manageProfileParams: HashMap<String, Any>) {
        Logger.info("updateManageProfile success")
        disposables.add(
            profileRepository.fetchProfile(
                onSuccess = { profile -> onProfileFetched(profile) },
                onError = { onProfileFetchError(it) }
            )
        )
        
        // Look up the model once and update value based on which field changed.
        val greetingModel = manageProfileModels["greeting"]
        if (greetingModel != null && manageProfileParams[greetingModel.name] != null) {
            // The cast assumes the greeting value is a String, as updateGreeting supplies it.
            val newGreeting = manageProfileParams[greetingModel.name] as String
            greetingModel.value = newGreeting
            greetingText.value = newGreeting
        }
        updateProfileHeader()
    }

    /**
     * Only a greeting-specific API error reaches the UI. Every other save failure is just logged.
     */
    private fun onManageProfileUpdateError(it: Throwable) {
        Logger.error(it, "updateManageProfile error")
        
        val apiError = ApiError.getApiErrorFromRetrofitException(it)
        if (apiError?.errors?.greeting != null) {
            greetingError.value = apiError.errors.greeting
        }
    }

    /**
     * Null models and models without a name are skipped. A later model with the same name
     * overwrites an earlier one.
     */
    private fun storeManageProfiles(manageProfileModels: List<ManageProfileModel?>) {
        for (manageProfileModel in manageProfileModels) {
            val name = manageProfileModel?.name
            if (manageProfileModel != null && name != null) {
                this.manageProfileModels[name] = manageProfileModel
            }
        }
    }

    private fun applyManageProfileData(data: MyProfileResponse, translation: com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation) {
        updateProfileHeader()

        // In a restricted country, a stored seeking value of "0" with no matching option gets an
        // option with id "0" and label selectedSeeking prepended, so the selection can be shown.
        // For example, value "0" with option ids ["1","2"] becomes ["0","1","2"]. Null options
        // leave the list unchanged, because none is then null rather than true.
        manageProfileModels["seeking"]?.let { model ->
            val indexValue = model.value
            if (indexValue != null) {
                val isRestrictedCountry = countryManager.isRestrictedCountry()
                val isRestrictedIndex = "0" == indexValue

                if (isRestrictedCountry && isRestrictedIndex && model.options?.none { it.id == indexValue } == true) {
                    model.options?.toMutableList()?.let {
                        it.add(0, ManageProfileModel.Option(indexValue, selectedSeeking))
                        model.options = it
                    }
                }
            }
        }

        manageProfileModels["greeting"]?.let { model ->
            val value = model.value
            // An empty or null greeting leaves greetingText as it was.
            if (value != null && value.isNotEmpty()) {
                greetingText.value = value
            }
        }

        applyRelationshipStatus(data, translation)
        // Ends the loading state started in fetchManageProfiles. This also runs after each
        // successful patch, since that path comes through here too.
        loading.value = false
    }

    /**
     * The first row joins the translated label with the server's current relationship status. The
     * second row is null when the discreet persona value is "0".
     */
    private fun applyRelationshipStatus(data: MyProfileResponse, translation: com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation) {
        modalState.value =
            MyProfileState.ProfileInfoState(
                manageProfileModels,
                MyProfileInfoUiData(
                    MyProfileUiData(
                        translation.relationshipStatus.labelAlt,
                        data.currentRelationshipStatus.label,
                        data.relationshipStatusTooltip
                    ),
                    buildRelationshipUiData()
                )
            )
    }

    private fun onManageProfilesFetched(manageProfileModels: List<ManageProfileModel?>) {
        // The models are stored before the BFF fetch because applyManageProfileData and the state
        // objects read them.
        storeManageProfiles(manageProfileModels)
        fetchMyProfileBff()
    }

    private fun onManageProfilesError(it: Throwable) {
        error.value = it
        loading.value = false
    }

    /**
     * Null arguments are passed into the request as null. On success the returned profile goes
     * through the full onBffProfileFetched path, so interests, about-me, the translation and
     * modalState are all refreshed.
     */
    fun updateMyProfile(
        interestsAndDesires: List<String>?,
        sexOrientation: String?,
        elreTo: String?,
        aboutMe: String? = null
    ) {
        launch {
            val request = PatchMyProfileRequest(sexOrientation, interestsAndDesires, elreTo, aboutMe)
            val result = profileRepository.patchMyProfile(request)
            // On failure the let returns Unit, so the elvis branch is skipped. getOrThrow is
            // reached only for a success.
            result.exceptionOrNull()?.let { showAboutMeError(it) }
                ?: result.getOrThrow().let { onBffProfileFetched(it) }
        }
    }

    private fun fetchMyProfileBff() {
        launch {
            val result = profileRepository.getMyProfile()
            // A failure ends loading here, because applyManageProfileData will not run.
            result.exceptionOrNull()?.let { error.value = it; loading.value = false }
                ?: result.getOrThrow().let { onBffProfileFetched(it) }
        }
    }

    private suspend fun onBffProfileFetched(data: MyProfileResponse) {
        profileResponse = data

        applyInterests(data)

        // A null or empty about-me from the server falls back to aboutMeFallback.
        val aboutMeValue = data.aboutMe?.takeIf { it.isNotEmpty() } ?: aboutMeFallback
        aboutMeText.value = aboutMeValue

        // A stored translation is reused only when its language matches the current language code.
        // Otherwise the translation is fetched, stored as a raw JSON string and parsed. Any
        // failure, including a bad cached entry, gives a default EditProfileTranslation and does
        // not trigger a refetch.
        val translation: com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation = try {
            // The anonymous TypeToken subclass keeps the generic type so Gson can deserialize into
            // EditProfileTranslationResponse.
            val type = object : com.google.gson.reflect.TypeToken<EditProfileTranslationResponse>() {}.type
            val lang = translationsRepository.localeManager.langCode
            val cached = translationsRepository.checkStoredTranslations(TranslationType.EDIT_PROFILE)
            if (cached != null && cached.language == lang) {
                translationsRepository.gson.fromJson<EditProfileTranslationResponse>(
                    cached.translations,
                    type
                ).editProfile
            } else {
                val translationsJson = translationsRepository
                    .fetchTranslationsFromApi(TranslationType.EDIT_PROFILE, lang)
                    .getOrElse { throw Exception(it) }

                val translatedJsonString = translationsJson.toString()

                translationsRepository.storeTranslation(
                    TranslationType.EDIT_PROFILE,
                    lang,
                    translatedJsonString
                )

                translationsRepository.gson.fromJson<EditProfileTranslationResponse>(
                    translatedJsonString,
                    type
                ).editProfile
            }
        } catch (e: Exception) {
            com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation()
        }

        // Kept so that updateDiscreetPersonaInfo can build its labels later without reloading.
        editProfileTranslation = translation
        applyManageProfileData(data, translation)
    }

    /**
     * A null form description becomes an empty string, and the items are the labels of the current
     * selections.
     */
    private fun applyInterests(data: MyProfileResponse) {
        interestsData.value = InterestsUiData(
            title = data.interestsAndDesiresForm.label,
            description = data.interestsAndDesiresForm.description ?: "",
            items = data.currentInterestsAndDesires.map { it.label },
            tooltip = data.interestsDesiresTooltip
        )
    }

    /**
     * The verification badge is set whenever a profile is available. The subtitle and toolbar
     * title also need a non-empty date_of_birth model value in year-month-day form, such as
     * "1990-07-15", which becomes year 1990, month 6 (Calendar months start at 0) and day 15.
     * Malformed input such as "1990-07" throws, is logged, and leaves both labels unchanged.
     */
    fun updateProfileHeader() {
        profileRepository.getProfile()?.let { profile ->
            // Verification Badge
            verificationBadge.value = profile.verificationStatus?.getVerificationBadgeModel()

            manageProfileModels["date_of_birth"]?.value?.let { dob ->
                if (!TextUtils.isEmpty(dob)) {
                    try {
                        val myBirthdaySelectedDate = Calendar.getInstance()
                        val dobList = dob.split("-")
                        myBirthdaySelectedDate.set(
                            Calendar.YEAR,
                            dobList[0].toInt()
                        )
                        myBirthdaySelectedDate.set(
                            Calendar.MONTH,
                            dobList[1].toInt() - 1
                        )
                        myBirthdaySelectedDate.set(
                            Calendar.DAY_OF_MONTH,
                            dobList[2].toInt()
                        )
                        val currentCalendar = Calendar.getInstance()
                        val age = DateHelper.calculateAge(
                            myBirthdaySelectedDate,
                            currentCalendar
                        )

                        // Produces the header subtitle as age, city and country, while the toolbar
                        // shows only age and city.
                        val aboutMe = String.format("%s, %s, %s", age, profile.city, profile.country)
                        val titleToolbar = String.format("%s, %s", age, profile.city)
                        
                        nicknameAndLocation.value = Pair(profile.nickname, aboutMe)
                        locationLabel.value = titleToolbar
                    } catch (e: Exception) {
                        Logger.exception(e)
                    }
                }
            }
        }
    }

    /**
     * A discreet persona value of "0" hides the row by returning null. With no BFF data yet, it
     * returns empty labels and a null tooltip.
     */
    fun buildRelationshipUiData(): MyProfileUiData? {
        if ("0" == profileResponse?.discreetPersona?.value) return null
        return MyProfileUiData(
            profileResponse?.discreetPersona?.labelPrefix ?: "",
            profileResponse?.discreetPersona?.label ?: "",
            profileResponse?.discreetPersonaField?.tooltip
        )
    }
    /**
     * Returns null for value "0", or when a loaded profile has ElreTo disabled. With no profile
     * loaded, the data is still built.
     */
    fun buildElreToUiData(): MyProfileEditElreToUiData? {
        if ("0" == profileResponse?.discreetPersona?.value) return null
        val profile = profileRepository.getProfile()
        if (profile != null) {
            if (!profile.isElreToEnabled) return null
        }
        return MyProfileEditElreToUiData(
            profileResponse?.discreetPersona?.labelPrefix ?: "",
            profileResponse?.discreetPersona?.label ?: "",
            profileResponse?.discreetPersonaField
        )
    }

    /**
     * Each of these flag helpers returns false while no profile is available.
     */
    fun isElreToEnabled(): Boolean {
        return profileRepository.getProfile()?.isElreToEnabled ?: false
    }

    fun isNewDatingPreferencesEnabled(): Boolean {
        return profileRepository.getProfile()?.isNewDatingPreferencesEnabled ?: false
    }

    fun isPhotoUploadLimitReached(): Boolean {
        return profileRepository.getProfile()?.isPhotoUploadLimitReached ?: false
    }

    /**
     * The text is updated optimistically before the patch finishes. A successful response then
     * overwrites aboutMeText with the server value or the fallback.
     */
    fun updateAboutMe(newAboutMe: String) {
        updateMyProfile(null, null, null, newAboutMe)

        // Optimistic update
        val aboutMeValue = if (newAboutMe.isEmpty()) aboutMeFallback else newAboutMe
        aboutMeText.value = aboutMeValue
    }

    fun prepareAboutMeEdit() {
        // Uses the raw server value rather than the fallback, so the editor opens empty when no
        // about-me is saved.
        aboutMeEdit.value = profileResponse?.aboutMe ?: ""
    }

    fun reloadManageProfiles() {
        fetchManageProfiles()
    }

    /**
     * Nothing happens if the greeting model is not loaded. An empty or unchanged entry does not
     * call the API and just restores greetingText, so a greeting cannot be cleared this way.
     */
    fun updateGreeting(newGreeting: String) {
        manageProfileModels["greeting"]?.let { model ->
            val currentGreeting = model.value
            
            if (newGreeting.isNotEmpty() && newGreeting != currentGreeting) {
                // Call API only when user actually changed the value
                val manageProfileParams = HashMap<String, Any>()
                // orEmpty never applies here, because only models with a name are stored in the
                // map.
                manageProfileParams[model.name.orEmpty()] = newGreeting
                saveManageProfile(manageProfileParams)
            } else {
                // If unchanged, just reset the UI state
                if (currentGreeting != null) {
                    greetingText.value = currentGreeting
                }
            }
        }
    }

    /**
     * The editor starts from the cached model value, which onManageProfileUpdated keeps current
     * after a save.
     */
    fun prepareGreetingEdit() {
        manageProfileModels["greeting"]?.let { model ->
            greetingInitial.value = model.value
        }
    }

    fun prepareInterestsForm() {
        profileResponse?.interestsAndDesiresForm?.let { interestsForm.value = it }
    }

    /**
     * Publishes the chosen labels to modalState right away, before any server reply. It then
     * patches through the BFF according to the feature flags, then saves the legacy params, so two
     * requests can be in flight together. For example, with only new dating preferences enabled,
     * just the orientation value is patched.
     */
    fun updateDiscreetPersonaInfo(
        manageProfileParams: HashMap<String, Any>,
        sexOrientationOption: MyProfileFormOption?,
        elreToOption: DiscreetOption?,
        tooltip: String?
    ) {
        modalState.value = MyProfileState.ProfileInfoState(
            manageProfileModels,
            MyProfileInfoUiData(
                MyProfileUiData(
                    editProfileTranslation?.relationshipStatus?.labelAlt ?: "",
                    sexOrientationOption?.label ?: "",
                    tooltip
                ),
                MyProfileUiData(
                    profileResponse?.discreetPersona?.labelPrefix ?: "",
                    elreToOption?.label ?: "",
                    profileResponse?.discreetPersonaField?.tooltip
                )
            )
        )

        when {
            isNewDatingPreferencesEnabled() && isElreToEnabled() -> {
                updateMyProfile(null, sexOrientationOption?.value, elreToOption?.value)
            }
            isNewDatingPreferencesEnabled() -> {
                updateMyProfile(null, sexOrientationOption?.value, null)
            }
            isElreToEnabled() -> {
                updateMyProfile(null, null, elreToOption?.value)
            }
        }

        if (manageProfileParams.isNotEmpty()) {
            saveManageProfile(manageProfileParams)

            // The analytics event fires when the save is sent, not when it succeeds.
            if (manageProfileParams.containsKey("seeking")) {
                val seekingValue = manageProfileParams["seeking"] as String?
                if (seekingValue != null) {
                    analyticsManager.trackEvent("seeking_type", seekingValue)
                }
            }
        }
    }

    /**
     * Opens the editor with the current models, the BFF form and tooltip, and the ElreTo data,
     * which may be null.
     */
    fun showRelationshipStatusEdit() {
        modalState.value = MyProfileState.RelationshipStatusState(
            manageProfileModels,
            profileResponse?.relationshipStatusForm,
            buildElreToUiData(),
            profileResponse?.relationshipStatusTooltip
        )
    }

    /**
     * Only affects later updates. aboutMeText is not changed here.
     */
    fun setAboutMe(aboutMe: String) {
        aboutMeFallback = aboutMe
    }

    fun setSeekingValue(seekingValue: String) {
        selectedSeeking = seekingValue
    }

    /**
     * Sets loading to true, and either onManageProfilesError or applyManageProfileData sets it
     * back to false. The map is cleared first so no stale fields survive, and it stays empty while
     * the request is in flight, so greeting and seeking lookups find nothing during that time.
     */
    fun fetchManageProfiles() {
        loading.value = true
        manageProfileModels.clear()
        disposables.add(
            profileRepository.fetchManageProfiles(
                onSuccess = { models -> onManageProfilesFetched(models) },
                onError = { onManageProfilesError(it) }
            )
        )
    }
}
