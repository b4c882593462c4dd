package api

import app.analytics.AnalyticsManager
import app.auth.safeApiCall
import app.core.IntercomManager
import app.prefs.AppPreferences
import app.repository.ProfileOptionsRepository
import app.util2.LocaleResolver
import com.norravel.ashleymadison.xgen.data.model.CaptchaKey
import com.norravel.ashleymadison.xgen.data.model.billing.PostUpsell
import com.norravel.ashleymadison.xgen.data.model.billing.Upsell
import com.norravel.ashleymadison.xgen.data.model.faq.FaqModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

class ApiClient(
    private val authService: AuthApi,
    private val apiService: MainApi,
    private val profileRepository: ProfileRepository,
    private val analyticsManager: AnalyticsManager,
    private val profileOptionsRepository: ProfileOptionsRepository,
    private val localeManager: LocaleResolver,
    private val sessionPreferences: AppPreferences,
    private val intercomManager: IntercomManager
) {

    suspend fun getCaptchaKey(): Result<CaptchaKey> = safeApiCall {
        authService.getCaptchaKey()
    }

    fun getFaq(faqId: String?): Th.g_2<FaqModel> {
        return apiService.getFaqs(faqId)
            .y(ki.a_2.b())
            .q(Sh.b_2.d())
    }


    /**
     * Fetches the profile, applies its settings, then passes it to onSuccess.
     *
     * @param onSuccess Receives the profile after its settings are applied
     * @param onError Receives the failure if the request fails
     */
    fun getProfile(
        onSuccess: (Profile) -> Unit,
        onError: (Throwable) -> Unit
    ): Uh.b_2 {
        return profileRepository.fetchProfile(
            { profile -> onProfileLoaded(onSuccess, profile) },
            { e -> onProfileError(onError, e) }
        )
    }

    /**
     * Any exception thrown while fetching or applying the profile is returned as a failed Result
     * rather than thrown.
     */
    suspend fun getProfileAfterLogin(): Result<Profile> {
        return try {
            val result = profileRepository.getProfileFromApi()
            val profile = result.getOrNull()
            if (profile != null) {
                // Settings are applied only when the fetch succeeded. A failed result is returned
                // unchanged.
                applyProfile(profile)
            }
            result
        } catch (e: Exception) {
            Result.failure(e)
        }
    }


    /**
     * Settings are applied before onSuccess, so the callback runs with analytics and language
     * already updated.
     */
    private fun onProfileLoaded(onSuccess: (Profile) -> Unit, profile: Profile) {
        applyProfile(profile)
        onSuccess(profile)
    }

    private fun onProfileError(onError: (Throwable) -> Unit, e: Throwable) {
        onError(e)
    }

    /**
     * Each call also starts an options load and a last-login sync, so loading the profile twice
     * sends those requests twice.
     */
    private fun applyProfile(profile: Profile) {
        analyticsManager.setPnum(profile.pnum)

        profile.seekingModel?.let {
            analyticsManager.setUserProperty("seeking_type", it.abbr)
        }

        localeManager.setLanguage(profile.languageOrLocale)
        intercomManager.updateUser()
        fetchProfileOptions()
        subscribeToSync()
    }

    private fun fetchProfileOptions() {
        profileOptionsRepository.loadOptions(
            { onOptionsError(it) },
            { onOptionsComplete() },
            { onOptionsLoaded(it) }
        )
    }

    /**
     * Only loaded options are saved. Errors and completion of the load are ignored.
     */
    private fun onOptionsLoaded(searchOptions: Array<com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel>) {
        saveProfileOptions(searchOptions, sessionPreferences)
    }

    private fun onOptionsError(it: Throwable) = Unit

    private fun onOptionsComplete() = Unit

    fun getUpsell(): Th.k_2<Upsell> {
        return apiService.upsellOptions
            .j(ki.a_2.b())
            .f(Sh.b_2.d())
    }

    fun getSettingsCompletable(): Th.b_2 {
        return apiService.killAmsid()
            .l(ki.a_2.b())
            .f(Sh.b_2.d())
    }



    fun getPostUpsell(): Th.k_2<PostUpsell> {
        return apiService.getPostUpsellSync()
            .j(ki.a_2.b())
            .f(Sh.b_2.d())
    }

    /**
     * Each of the six options must hold a non-null Boolean. Otherwise the cast throws, and
     * preferences after that point are not written.
     */
    fun saveProfileOptions(
        searchOptions: Array<ProfileOptionModel>,
        sessionPreferences: AppPreferences
    ) {
        // The options are installed before they are read back by name.
        ProfileOptionModel.setup(searchOptions)
        val locationOption = ProfileOptionModel.get(ProfileOptionModel.Name.USE_CURRENT_LOCATION)
        val hiddenOption = ProfileOptionModel.get(ProfileOptionModel.Name.HIDDEN)
        val offlineOption = ProfileOptionModel.get(ProfileOptionModel.Name.SHOW_OFFLINE)
        val priorityMailOption = ProfileOptionModel.get(ProfileOptionModel.Name.AUTO_PRIORITY_MAIL)
        val keyExchangeOption = ProfileOptionModel.get(ProfileOptionModel.Name.AUTOMATICKEYEXCHANGE)
        val ratedOption = ProfileOptionModel.get(ProfileOptionModel.Name.VIEW_RATED)
        sessionPreferences.putBoolean("showMyLocation", locationOption.value as Boolean)
        sessionPreferences.putBoolean("notifyHideProfile", hiddenOption.value as Boolean)
        sessionPreferences.putBoolean("notifyShowOffline", offlineOption.value as Boolean)
        sessionPreferences.putBoolean("notifyKeyExchange", keyExchangeOption.value as Boolean)
        sessionPreferences.putBoolean("notifyRatedPhotos", ratedOption.value as Boolean)
        sessionPreferences.putBoolean("notifyPriorityMail", priorityMailOption.value as Boolean)
    }


    /**
     * Lower-casing and upper-casing use the default locale.
     */
    fun updateHeadline(photoId: Int, headline: String?): Th.b_2 {

        // Lower-cases the text and capitalizes its first letter
        val string = headline?.lowercase(java.util.Locale.getDefault())
        // Example: "GREAT View" becomes "great view", then "Great view".
        val string1 =
            string?.substring(0, 1)?.uppercase(java.util.Locale.getDefault())
        val string2 = string?.substring(1)

        val modifiedHeadline: String = string1 + string2
        // The photo id is sent as its decimal string.
        return apiService.setPhotoType("" + photoId, modifiedHeadline)
            .l(ki.a_2.b())
            .f(Sh.b_2.d())
    }

    fun subscribeToSync() {
        // The outcome is dropped, so a failed sync never reaches the caller.
        getDeviceSyncCompletable().a(SilentCompletableObserver())
    }

    fun getDeviceSyncCompletable(): Th.b_2 {
        return apiService.updateLastLogin()
            .l(ki.a_2.b())
            .f(Sh.b_2.d())
    }

    /**
     * Longitude comes first here, but the values go under named keys, so the order in the map does
     * not matter.
     */
    fun sendLocation(longitude: Double, latitude: Double): Th.b_2 {
        val map = HashMap<String, Any>()
        map["latitude"] = latitude
        map["longitude"] = longitude
        return apiService.updateGpsLocation(map)
            .l(ki.a_2.b())
            .f(Sh.b_2.d())
    }

    /** Ignores the outcome of the sync call. */
    private class SilentCompletableObserver : hi.a_2() {
        /**
         * Both callbacks are empty, so errors and completion are both discarded.
         */
        override fun onError(e: Throwable) {
        }

        override fun c() {
        }
    }

}
