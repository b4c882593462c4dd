/*
 * Loads blocked profiles page by page, unblocks them and turns card actions into LiveData events
 * for the fragment. Each page is fetched in two steps: a pnum list from PnumsRepository for the
 * current offset, then the matching profiles from ProfileRepository. Every subscription goes into
 * one CompositeDisposable, which is disposed in onCleared.
 */
package lorvivo

import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import app.listeners.LorviVoActions
import app.repository.PnumsRepository
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.rxkotlin.subscribeBy

class LorviVoViewModel(
    private val blockedRepository: PnumsRepository,
    private val profileRepository: ProfileRepository,
    private val analyticsManager: AnalyticsManager
) : ViewModel(), LorviVoActions {

    companion object {
        /**
         * Page size, used both as the request limit and as the offset step.
         */
        private const val PROFILES_PER_PAGE = 50;
    }

    val showDialogLiveData = MutableLiveData<Pair<String, Int>>()
    val errorLiveData = MutableLiveData<Throwable>()
    val verifyLiveData = MutableLiveData<VerificationDestination>()

    val lorviVoLiveData = MutableLiveData<List<Profile>>()
    val unblockedPnumLiveData = MutableLiveData<String>()

    /**
     * Advanced only after profiles arrive, so a failed or empty page is requested again at the
     * same offset.
     */
    private var offset = 0

    private val disposables = CompositeDisposable()

    fun loadNextPage() {
        disposables.add(
            blockedRepository.fetchPnums(
                offset = offset,
                limit = PROFILES_PER_PAGE,
                onSuccess = ::loadProfilesForPnums,
                onError = ::onError
            )
        )
    }

    private fun loadProfilesForPnums(pnums: String) {
        // An empty pnum string emits an empty list without a second request; the fragment shows
        // its empty state only if nothing was loaded before.
        if (pnums.isNotEmpty()) {
            fetchProfiles(pnums)
        } else {
            lorviVoLiveData.value = emptyList()
        }
    }

    private fun fetchProfiles(pnums: String) {
        disposables.add(
            profileRepository.fetchOtherProfilesCallback(
                pnums,
                ::onProfilesFetched,
                ::onError
            )
        )
    }

    private fun onProfilesFetched(otherProfilesResponse: OtherProfilesResponse) {
       lorviVoLiveData.value = otherProfilesResponse.profiles
        // Example: after two successful pages the offset is 100, so the third request asks for 50
        // entries starting at 100.
        offset += PROFILES_PER_PAGE
    }

    private fun onError(it: Throwable) {
        // postValue may be called from any thread. The other emitters use value, which must be set
        // on the main thread.
        errorLiveData.postValue(it)
    }

    private fun onUnblockError(it: Throwable) {
        onError(it)
    }

    private fun onUnblockSuccess(pnum: String?) {
        // A null pnum becomes an empty string, which the fragment ignores.
        unblockedPnumLiveData.value = pnum ?: ""
    }

    fun trackEvent(eventKey: String) {
        analyticsManager.logEvent(eventKey)
    }

    fun unblockProfile(pnum: String?) {
        // Null or empty pnums start no request.
        if (pnum.isNullOrEmpty()) return
        disposables.add(
            profileRepository.deleteProfileAndRefresh(pnum)
                .subscribeBy(
                        ::onUnblockError,
                        onComplete = { onUnblockSuccess(pnum) }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes every subscription added by the loading and unblocking methods.
        disposables.dispose()
    }

    override fun onProfileMenuClick(pnum: String, position: Int) {
        showDialogLiveData.postValue(Pair(pnum, position))
    }

    val currentProfile: Profile?
        get() = profileRepository.getProfile()

    /**
     * Determines the type of verification modal to show and emits it to observers.
     */
    override fun showVerificationDestination(
        isGovIdVerified: Boolean,
        nickname: String,
        gender: String?
    ) {
        // The verified-member variant is chosen only when the current profile asks for that modal
        // and its gender equals the tapped profile's gender. Otherwise the nickname is included.
        // Example: the modal flag is true, the current gender is "A" and the tapped gender is "B",
        // which gives VerificationDestination(false, isGovIdVerified, nickname).
        verifyLiveData.value =
            if (currentProfile?.shouldShowVerifiedMemberModal() == true && currentProfile?.gender == gender) {
                VerificationDestination(true, isGovIdVerified)
            } else {
                VerificationDestination(false, isGovIdVerified, nickname)
            }
    }

}
