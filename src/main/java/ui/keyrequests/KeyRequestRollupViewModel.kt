/*
 * Loads key-request threads page by page from MessagingRepository and runs one ProfileRepository
 * request per row action. Every result is published as LiveData that the screen observes. start
 * restarts from offset 0, loadMore asks for the page after those already loaded, and a successful
 * action removes its row. All subscriptions share one CompositeDisposable, which is disposed with
 * the ViewModel.
 */
package ui.keyrequests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.ApiException
import app.repository.MessagingRepository
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * The key-request rollup: pages through the members who asked for a private-photo key, and grants
 * (view action) or declines (secondary action) one request at a time.
 */
class KeyRequestRollupViewModel(
    private val messagingRepository: MessagingRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Counts the pages loaded; the next loadMore asks for offset page * PAGE_SIZE, so 30 after the
     * first page, then 60.
     */
    private var page = 1
    /**
     * Drops, rather than queues, a loadMore made while one is in flight.
     */
    private var loadingMore = false

    private val loading = MutableLiveData<Boolean>()
    private val loadingDialog = MutableLiveData<Boolean>()
    private val resetScroll = MutableLiveData<Boolean>()
    private val removeItem = MutableLiveData<Int>()
    private val otherProfile = MutableLiveData<Profile>()
    private val allAccepted = MutableLiveData<Boolean>()
    private val genericError = MutableLiveData<Boolean>()
    private val errorDialog = MutableLiveData<Int>()
    private val data = MutableLiveData<Pair<ArrayList<MailThread>, Boolean>>()
    private val moreData = MutableLiveData<Pair<ArrayList<MailThread>, Boolean>>()

    fun loadingState(): LiveData<Boolean> = loading
    fun loadingDialogState(): LiveData<Boolean> = loadingDialog
    fun resetScrollState(): LiveData<Boolean> = resetScroll
    fun removeItemState(): LiveData<Int> = removeItem
    fun otherProfileState(): LiveData<Profile> = otherProfile
    /** Emitted when there are no key requests (left) to show. */
    fun allAcceptedState(): LiveData<Boolean> = allAccepted
    fun genericErrorState(): LiveData<Boolean> = genericError
    fun errorDialogState(): LiveData<Int> = errorDialog
    fun dataState(): LiveData<Pair<ArrayList<MailThread>, Boolean>> = data
    fun moreDataState(): LiveData<Pair<ArrayList<MailThread>, Boolean>> = moreData

    /** Loads the first page. */
    fun start() {
        // Resetting here makes retry reload from the first page.
        page = 1
        loading.value = true
        disposables.add(
            messagingRepository.getRequestedMails((page - 1) * PAGE_SIZE).subscribe({ mail ->
                loading.value = false
                if (mail.threads.isEmpty()) {
                    // An empty first page emits false on this stream; observers react to the
                    // emission itself, not to its value.
                    allAccepted.value = false
                } else {
                    data.value = Pair(mail.threads, hasMore(mail))
                    resetScroll.value = true
                }
            }, {
                loading.value = false
                genericError.value = true
            })
        )
    }

    fun retry() = start()

    /** Loads the next page; a load already running is not doubled. */
    fun loadMore() {
        if (loadingMore) return
        loadingMore = true
        disposables.add(
            messagingRepository.getRequestedMails(page * PAGE_SIZE).subscribe({ mail ->
                loadingMore = false
                // The page only advances on success, so a failed load retried asks for the same
                // offset again.
                page++
                moreData.value = Pair(mail.threads, hasMore(mail))
            }, {
                loadingMore = false
                errorDialog.value = messageFor(it)
            })
        )
    }

    fun profileClicked(profile: Profile) {
        otherProfile.value = profile
    }

    /** Grants the member's key request. */
    fun viewAction(profile: Profile, position: Int) =
        answer(profileRepository.fetchProfileStatus(profile.pnum), position)

    /** Declines the member's key request. */
    fun secondaryAction(profile: Profile, position: Int) =
        answer(profileRepository.fetchProfileSummary(profile.pnum), position)

    private fun answer(request: io.reactivex.Completable, position: Int) {
        loadingDialog.value = true
        disposables.add(
            request.subscribe({
                loadingDialog.value = false
                // Emits the position the row had when it was tapped.
                removeItem.value = position
            }, {
                loadingDialog.value = false
                errorDialog.value = messageFor(it)
            })
        )
    }

    /**
     * A full page of 30 counts as "more", so a total of exactly 30 leads to one further load,
     * which returns empty.
     */
    private fun hasMore(mail: MailModel) = mail.threads.size >= PAGE_SIZE

    /**
     * A NETWORK ApiException gives errors_default; any other error, including one that is not an
     * ApiException, gives unexpected_error.
     */
    private fun messageFor(e: Throwable) =
        if ((e as? ApiException)?.kind == ApiException.ErrorKind.NETWORK) R.string.errors_default else R.string.unexpected_error

    override fun onCleared() {
        super.onCleared()
        // After dispose, pending callbacks no longer write LiveData, and any later add is disposed
        // at once.
        disposables.dispose()
    }

    private companion object {
        /** The page size MessagingRepository.getRequestedMails asks for. */
        const val PAGE_SIZE = 30
    }
}
