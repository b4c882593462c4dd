/*
 * Wraps the auth and main network services for callers. One-shot Rx calls return Singles,
 * Observables or Completables that subscribe on the io scheduler and deliver on the Android main
 * thread, while the captcha and post-login calls are suspend functions returning Result. Loading a
 * profile by either path runs applyProfile, which pushes identity to analytics, sets the language,
 * requests Intercom authorization, fetches profile options and fires a last-login sync. Fetched
 * options are loaded into ProfileOptionModel and copied into the session preferences as booleans.
 */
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
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import kotlin.Result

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

    /**
     * Runs the captcha-key request inside safeApiCall, which hands its outcome back as a Result.
     */
    suspend fun getCaptchaKey(): Result<CaptchaKey> = safeApiCall {
        authService.getCaptchaKey()
    }

    fun getFaq(faqId: String): Observable<FaqModel> {
        return apiService.getFaqs(faqId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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
    ): Disposable {
        // The repository reports through callbacks, and the success path applies the profile
        // before onSuccess sees it. The returned Disposable lets the caller cancel the request.
        return profileRepository.fetchProfile(
            { profile -> onProfileLoaded(onSuccess, profile) },
            { e -> onProfileError(onError, e) }
        )
    }

    /**
     * Unlike getProfile, this suspends and returns a Result. A failed Result from the repository
     * passes through unchanged, while an exception thrown by the fetch or by applyProfile becomes
     * Result.failure.
     */
    suspend fun getProfileAfterLogin(): Result<Profile> {
        return try {
            val result = profileRepository.getProfileFromApi()
            val profile = result.getOrNull()
            // Side effects run only for a successful fetch, and the original Result is returned
            // either way.
            if (profile != null) {
                applyProfile(profile)
            }
            result
        } catch (e: Exception) {
            Result.failure(e)
        }
    }


    private fun onProfileLoaded(onSuccess: (Profile) -> Unit, profile: Profile) {
        applyProfile(profile)
        onSuccess(profile)
    }

    private fun onProfileError(onError: (Throwable) -> Unit, e: Throwable) {
        onError(e)
    }

    /**
     * Analytics identity is set first, then seeking_type only when seekingModel is non-null, then
     * the language, Intercom authorization, the options fetch and the last-login sync. The sync is
     * started without waiting for its result.
     */
    private fun applyProfile(profile: Profile) {
        analyticsManager.setUserId(profile.pnum)

        profile.seekingModel?.let {
            analyticsManager.setUserProperty("seeking_type", it.abbr)
        }

        localeManager.setLanguage(profile.languageOrLocale)
        intercomManager.fetchAuthorization()
        fetchProfileOptions()
        subscribeToSync()
    }

    private fun fetchProfileOptions() {
        // Of the three callbacks only the loaded one acts, by saving the options. The error and
        // completion callbacks do nothing, so no preferences are written from here when the fetch
        // fails.
        profileOptionsRepository.getProfileOptions(
            { onOptionsError(it) },
            { onOptionsComplete() },
            { onOptionsLoaded(it) }
        )
    }

    private fun onOptionsLoaded(searchOptions: Array<com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel>) {
        saveProfileOptions(searchOptions, sessionPreferences)
    }

    private fun onOptionsError(it: Throwable) = Unit

    private fun onOptionsComplete() = Unit

    fun getUpsell(): Single<Upsell> {
        return apiService.getUpsellOptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSettingsCompletable(): Completable {
        return apiService.killAmsid()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    fun getPostUpsell(): Single<PostUpsell> {
        return apiService.postUpsellSync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes the preferences as a parameter rather than using the field; onOptionsLoaded passes the
     * field. Each of the six options read below must hold a Boolean, since each value is cast with
     * as Boolean before it is written.
     */
    fun saveProfileOptions(
        searchOptions: Array<ProfileOptionModel>,
        sessionPreferences: AppPreferences
    ) {
        // Loads the array into ProfileOptionModel before the lookups by name below.
        ProfileOptionModel.setup(searchOptions)
        val locationOption = ProfileOptionModel.get(ProfileOptionModel.Name.USE_CURRENT_LOCATION)
        val hiddenOption = ProfileOptionModel.get(ProfileOptionModel.Name.HIDDEN)
        val offlineOption = ProfileOptionModel.get(ProfileOptionModel.Name.SHOW_OFFLINE)
        val priorityMailOption = ProfileOptionModel.get(ProfileOptionModel.Name.AUTO_PRIORITY_MAIL)
        val keyExchangeOption = ProfileOptionModel.get(ProfileOptionModel.Name.AUTOMATICKEYEXCHANGE)
        val ratedOption = ProfileOptionModel.get(ProfileOptionModel.Name.VIEW_RATED)
        // Preference keys differ from the option names: for example, VIEW_RATED is stored as
        // notifyRatedPhotos and USE_CURRENT_LOCATION as showMyLocation.
        sessionPreferences.putBoolean("showMyLocation", locationOption.value as Boolean)
        sessionPreferences.putBoolean("notifyHideProfile", hiddenOption.value as Boolean)
        sessionPreferences.putBoolean("notifyShowOffline", offlineOption.value as Boolean)
        sessionPreferences.putBoolean("notifyKeyExchange", keyExchangeOption.value as Boolean)
        sessionPreferences.putBoolean("notifyRatedPhotos", ratedOption.value as Boolean)
        sessionPreferences.putBoolean("notifyPriorityMail", priorityMailOption.value as Boolean)
    }


    fun updateHeadline(photoId: Int, headline: String?): Completable {

        // Lower-cases the text and capitalizes its first letter
        val string = headline?.lowercase(java.util.Locale.getDefault())
        val string1 =
            string?.take(1)?.uppercase(java.util.Locale.getDefault())
        val string2 = string?.drop(1)

        // For example, hELLO World is lowered to hello world, split into H and ello world, and
        // joined as Hello world. When headline is null, both parts are null and orEmpty yields an
        // empty string.
        val modifiedHeadline: String = string1.orEmpty() + string2.orEmpty()
        // The photo id is sent as its decimal string.
        return apiService.setPhotoType("" + photoId, modifiedHeadline)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fire-and-forget: the returned Disposable is not kept, and the observer discards both
     * completion and errors.
     */
    fun subscribeToSync() {
        getDeviceSyncCompletable().subscribe(SilentCompletableObserver())
    }

    fun getDeviceSyncCompletable(): Completable {
        return apiService.updateLastLogin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Longitude comes first in the parameters, but the body is keyed by name, so only the map keys
     * reach the request.
     */
    fun sendLocation(longitude: Double, latitude: Double): Completable {
        val map = HashMap<String, Any?>()
        map["latitude"] = latitude
        map["longitude"] = longitude
        return apiService.updateGpsLocation(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** Ignores the outcome of the sync call. */
    private class SilentCompletableObserver : DisposableCompletableObserver() {
        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

}
