/*
 * Backs the keys-sent list: it loads the showcase keys, queues their pnums newest first, and
 * fetches the matching profiles in batches of at most 50 into the shared ProfileAdapter. Results
 * and adapter clicks leave through LiveData fields that the fragment observes. Revoking a key
 * removes its profile from the adapter and reports an empty state once no rows are left. Every
 * repository subscription goes into one CompositeDisposable, which is disposed when the view model
 * is cleared.
 */
package app.profile.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import app.repository.ShowcaseRepository
import app.ui.list.NetworkState
import com.norravel.ashleymadison.xgen.data.model.ShowcaseKeysResponse
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.disposables.CompositeDisposable

class KeysSentViewModel(
    private val keysSentRepository: ShowcaseRepository,
    private val profileRepository: ProfileRepository,
    private val analyticsManager: AnalyticsManager
) : ViewModel(), ProfileClickListener {

    private val disposables = CompositeDisposable()
    /**
     * Queue of pnums not yet fetched; onShowcaseKeysLoaded fills it and fetchProfilesBatch drains
     * it from the front.
     */
    private val pnums = mutableListOf<String>()

    val adapter = ProfileAdapter(this)
    val showProfileLiveData = MutableLiveData<Profile>()
    val showDialogLiveData = MutableLiveData<Pair<String, Int>>()
    val errorLiveData = MutableLiveData<Throwable>()
    val networkStateLiveData = MutableLiveData<NetworkState>()
    val verifyLiveData = MutableLiveData<VerificationDestination>()

    fun loadShowcaseKeys() {
        disposables.add(keysSentRepository.getShowcaseKeys(
            ::onShowcaseKeysLoaded,
            ::onError
        ))
    }

    fun fetchProfilesBatch() {
        // Example: with 120 queued pnums, successive calls fetch 50, 50, then 20, and a fourth
        // call finds the queue empty and sends nothing. removeAll drops every occurrence of the
        // taken values, so a duplicate pnum later in the queue goes too.
        val pnumsBatch = pnums.take(50)
        pnums.removeAll(pnumsBatch)

        if (pnumsBatch.isNotEmpty()) {
            // The whole batch is sent as one comma-separated parameter, such as "a,b,c".
            val pnumsUrlParam = pnumsBatch.joinToString(",")
            disposables.add(profileRepository.fetchOtherProfilesCallback(
                pnumsUrlParam,
                ::onOtherProfilesLoaded,
                ::onError
            ))
        }
    }

    private fun onShowcaseKeysLoaded(showcaseKeysResponseList: List<ShowcaseKeysResponse>) {
        if (showcaseKeysResponseList.isEmpty()) {
            // postValue can be called from any thread and hands the value to the main thread; the
            // fragment then shows the empty view.
            networkStateLiveData.postValue(NetworkState.empty())
            return
        }

        // The arguments to compareValues are swapped to sort by updatedon descending. A null
        // updatedon counts as smallest, so it ends up last.
        val sortedProfiles = showcaseKeysResponseList.sortedWith { responseOne, responseTwo ->
            compareValues(responseTwo.updatedon, responseOne.updatedon)
        }
        pnums.addAll(sortedProfiles.map { it.pnum })

        fetchProfilesBatch()
    }

    private fun onError(error: Throwable) {
        errorLiveData.postValue(error)
    }

    private fun onOtherProfilesLoaded(otherProfilesResponse: OtherProfilesResponse) {
        if (otherProfilesResponse.profiles.isEmpty()) {
            // Setting value directly works only on the main thread, so this callback must be
            // delivered there.
            networkStateLiveData.value = NetworkState.empty()
            return
        }

        adapter.addProfiles(otherProfilesResponse.profiles, profileRepository.getProfile())
        // Here loading signals that a batch arrived, which makes the fragment hide the shimmer and
        // arm the scroll listener for the next batch.
        networkStateLiveData.value = NetworkState.loading()
    }

    private fun onKeyRevoked(profileId: String) {
        adapter.removeProfile(profileId)
        // Only the adapter's count is checked, so pnums still waiting in the queue do not hold
        // back the empty state.
        if (adapter.itemCount == 0) {
            networkStateLiveData.postValue(NetworkState.empty())
        }
    }

    override fun onProfileClicked(profile: Profile) {
        showProfileLiveData.postValue(profile)
    }

    override fun showVerificationDestination(verified: Boolean, nickname: String, userGender: String?) {
        // The verified-member modal is chosen only when the signed-in profile asks for it and its
        // gender equals userGender. Otherwise the destination carries the other member's nickname.
        if (profileRepository.getProfile()?.shouldShowVerifiedMemberModal() == true &&
            profileRepository.getProfile()?.gender == userGender
        ) {
            verifyLiveData.value = VerificationDestination(true, verified)
            return
        }

        verifyLiveData.value = VerificationDestination(false, verified, nickname)
    }

    override fun onProfileMenuClick(pnum: String, layoutId: Int) {
        showDialogLiveData.postValue(Pair(pnum, layoutId))
    }

    fun revokeKey(pnum: String?) {
        // A null pnum from the result bundle is ignored. On success, the profile with this pnum is
        // removed from the list.
        pnum?.let {
            disposables.add(
                keysSentRepository.getShowcaseKeysByPnum(
                    it,
                    onSuccess = {
                        onKeyRevoked(pnum)
                    },
                    onError = ::onError
                )
            )
        }
    }

    fun trackEvent(eventKey: String) {
        analyticsManager.trackEvent(eventKey)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added above, so pending key, profile or revoke requests no
        // longer reach the LiveData or the adapter.
        disposables.dispose()
    }
}
