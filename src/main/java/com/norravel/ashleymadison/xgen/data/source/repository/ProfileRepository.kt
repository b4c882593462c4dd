/*
 * Wraps three API services for profile operations and keeps the signed-in user's Profile cached,
 * both in memory and as JSON stored under the "profile" key in AppPreferences. Rx methods
 * subscribe on the io scheduler and deliver on the Android main thread. Some return the Single or
 * Completable for the caller to subscribe to; others subscribe themselves and return the
 * Disposable. Suspend methods wrap calls in safeApiCall and return a Result. The two profile
 * fetches compare verification flags with the stored profile before saving the new one, and
 * several completions broadcast "refresh_messaging_list".
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import app.prefs.AppPreferences

import api.FrontendApi
import api.MainApi
import api.ShowcaseApi

import app.auth.safeApiCall

import app.push.MarketingCloudManager

import app.util2.BroadcastSender

import io.reactivex.disposables.Disposable

import io.reactivex.Completable
import io.reactivex.Single

import app.rx.subscribeCompletable
import app.rx.subscribeMaybe

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import logging.Logger

import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.form.FormItem
import com.norravel.ashleymadison.xgen.data.model.menu.MenuTranslation
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileResponse
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfileResponse
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse
import com.norravel.ashleymadison.xgen.data.model.profile.PatchMyProfileRequest
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.HashMap

class ProfileRepository(
    private val sessionPreferences: AppPreferences,
    private val apiService: MainApi,
    private val profileApiService: ShowcaseApi,
    private val sfmcManager: MarketingCloudManager,
    private val broadcastHelper: BroadcastSender,
    private val bffService: FrontendApi,
) {

    /**
     * In-memory copy of the profile, set by saveProfileToCache or by loading from preferences, and
     * reset to null by clearCachedProfile or a failed parse.
     */
    private var cachedProfile: Profile? = null

    /**
     * Called only from doOnComplete blocks, so the broadcast goes out only after a call completes
     * successfully, and on the main thread because it comes after observeOn.
     */
    private fun refreshMessagingList() = broadcastHelper.sendAction("refresh_messaging_list")

    /**
     * Compares the incoming profile with the one currently stored, so it must run before
     * saveProfileToCache. Otherwise the old and new flags would match and nothing would be sent.
     * For example, a stored isGovIdVerified of false and a new value of true sends
     * "profile_updated".
     */
    private fun notifyIfVerificationChanged(newProfile: Profile) {
        // With no stored profile, as on the first fetch, nothing is compared and no broadcast is
        // sent.
        val oldProfile = getProfile() ?: return
        if (newProfile.isGovIdVerified != oldProfile.isGovIdVerified ||
            newProfile.isSelfieVerified != oldProfile.isSelfieVerified
        ) {
            broadcastHelper.sendAction("profile_updated")
        }
    }

    /**
     * Reads the persisted JSON and memoizes the result in cachedProfile. Any exception while
     * parsing is logged and turns into null, which also clears the in-memory copy.
     */
    private fun getCachedProfile(): Profile? {
        val json = sessionPreferences.getString("profile")
        val gson = Gson()
        this.cachedProfile = try {
            // The anonymous TypeToken subclass supplies the Profile type for Gson to deserialize
            // into.
            gson.fromJson(json, object : TypeToken<Profile>() {}.type)
        } catch (e: Exception) {
            Logger.instance.error(e)
            null
        }
        return cachedProfile
    }

    /**
     * Result.map runs the block only when safeApiCall succeeds. On success it broadcasts any
     * verification change, identifies the profile through sfmcManager, and saves it, in that
     * order; a failed call leaves the cache untouched.
     */
    suspend fun getProfileFromApi(): Result<Profile> {
        return safeApiCall { apiService.getProfileAsync() }.map { profileResponse ->
            notifyIfVerificationChanged(profileResponse.profile)
            sfmcManager.identifyProfile(profileResponse.profile)
            saveProfileToCache(profileResponse.profile)
            profileResponse.profile
        }
    }

    /**
     * Returns the Single without subscribing; nothing is requested until the caller subscribes.
     */
    fun fetchFormItems(): Single<List<FormItem>> {
        return profileApiService.getProfileReview()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The callbacks are passed to subscribeMaybe error-first. The returned Disposable lets the
     * caller cancel the request.
     */
    fun fetchCreDescription(
        pnum: String,
        onSuccess: (CreDescription) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable {
        return apiService.getShowcaseRequest(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    fun fetchMenuTranslation(
        onSuccess: (MenuTranslation) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable {
        return apiService.getShowcaseMiniMenu()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    /**
     * Unlike getProfileFromApi, the response is neither cached nor broadcast.
     */
    suspend fun patchMyProfile(request: PatchMyProfileRequest): Result<MyProfileResponse> =
        safeApiCall { bffService.patchMyProfile(request) }

    /**
     * The messaging-list refresh fires only if postBlock completes; an error skips it and
     * propagates to the subscriber.
     */
    fun sendProfileActionAndRefresh(paymentToken: String): Completable {
        return profileApiService.postBlock(paymentToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { refreshMessagingList() }
    }

    fun deleteProfile(currentPayment: String): Completable {
        return profileApiService.postFavorite(currentPayment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Not wrapped in safeApiCall, so any exception from markPopupSeen reaches the caller.
     */
    suspend fun submitProfileForm(id: String, contactParams: HashMap<String, String>) {
        apiService.markPopupSeen(id, contactParams)
    }

    /**
     * The refresh is broadcast only after postProfileReview completes successfully.
     */
    fun updateProfileWithRefresh(documentId: String, refId: String, som: String): Completable {
        return profileApiService.postProfileReview(documentId, refId, som)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { refreshMessagingList() }
    }

    fun grantPrivateKey(pnum: String, value: String): Completable {
        return profileApiService.postShowcaseKey(pnum, value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun requestPrivateKey(dynamicId: String, parentId: String): Completable {
        return profileApiService.postShowcaseRequest(dynamicId, parentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Writes the preferences first and then memory, so a later getProfile sees the same profile
     * even after clearCachedProfile.
     */
    fun saveProfileToCache(profile: Profile) {
        val json = Gson().toJson(profile)
        sessionPreferences.putString("profile", json)
        cachedProfile = profile
    }

    /**
     * The caller's map is copied into a new HashMap with nullable values, matching the parameter
     * type of putManageProfile.
     */
    fun updateProfileParams(
        manageProfileParams: HashMap<String, Any>,
        success: () -> Unit,
        error: (Throwable) -> Unit,
    ): Disposable {
        return profileApiService.putManageProfile(HashMap<String, Any?>(manageProfileParams))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(error, success)
    }

    fun fetchProfileState(): Completable {
        return profileApiService.putAllShowcaseRequests()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchProfileStatus(userPnum: String): Completable {
        return profileApiService.putShowcaseRequest(userPnum)

    .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the in-memory copy is dropped. The JSON in preferences stays, so the next getProfile
     * reloads it through getCachedProfile.
     */
    fun clearCachedProfile() {
        cachedProfile = null
    }

    /**
     * Like sendProfileActionAndRefresh, this broadcasts the messaging-list refresh only when
     * deleteBlock completes.
     */
    fun deleteProfileAndRefresh(
        id: String,
    ): Completable {
        return profileApiService.deleteBlock(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { refreshMessagingList() }
    }

    fun fetchProfileDetails(pnum: String): Completable {
        return profileApiService.deleteFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchProfileAlerts(key: String): Completable {
        return profileApiService.deleteShowcaseKey(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchProfileSummary(value: String): Completable {
        return profileApiService.deleteShowcaseRequest(value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchManageProfiles(
        onSuccess: (List<ManageProfileModel>) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable {
        return profileApiService.getManageProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    /**
     * The request is made through getViewMessageHistory, and onSuccess takes no arguments because
     * the stream is completed through subscribeCompletable.
     */
    fun blockProfile(
        targetPnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable {
        return apiService.getViewMessageHistory(targetPnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(onError, onSuccess)
    }

    /**
     * Returns the response as-is; neither this nor getOtherProfileBff touches the cached Profile.
     */
    suspend fun getMyProfile(): Result<MyProfileResponse> =
        safeApiCall { bffService.getMyProfile() }

    suspend fun getOtherProfileBff(pnum: String): Result<OtherProfileResponse> =
        safeApiCall { bffService.getOtherProfile(pnum) }

    /**
     * All pnums travel as one String; this method does not split or validate them.
     */
    fun fetchOtherProfilesCallback(
        pnums: String,
        onSuccess: (OtherProfilesResponse) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable {
        return apiService.getProfilesByPnums(pnums)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    /**
     * A suspend counterpart to fetchOtherProfilesCallback, calling getOtherProfiles and returning
     * failures as a Result instead of through a callback.
     */
    suspend fun getOtherProfiles(pnums: String): Result<OtherProfilesResponse> =
        safeApiCall { apiService.getOtherProfiles(pnums) }

    // In-memory profile, falling back to the copy persisted in preferences.
    fun getProfile(): Profile? = cachedProfile ?: getCachedProfile()

    /**
     * onSuccess runs before the save, so inside it getProfile still returns the previous profile.
     * With useCache false, the new profile reaches onSuccess but is stored nowhere, although the
     * verification check and identifyProfile still run.
     */
    fun fetchProfile(
        onSuccess: (Profile) -> Unit,
        onError: (Throwable) -> Unit,
        useCache: Boolean = true,
    ): Disposable {
        return apiService.getProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError) { profileResponse: ProfileResponse ->
                notifyIfVerificationChanged(profileResponse.profile)
                sfmcManager.identifyProfile(profileResponse.profile)
                onSuccess(profileResponse.profile)
                if (useCache) {
                    saveProfileToCache(profileResponse.profile)
                }
            }
    }
}
