package com.norravel.ashleymadison.mae

import android.content.Intent
import android.os.Bundle
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.list.ListActivity
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import hosts.ModalDialog
import io.reactivex.disposables.CompositeDisposable
import main.ActionTarget
import main.MainView
import main.NavigationEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pager.MainPagerAdapter
import pager.RefreshablePage
import timber.log.Timber

/**
 * What the older main screen (MaeMainActivity, still opened by a conversation push) does: the same
 * three pages as MainActivity (my profile, discover, messages; discover first), the conversation a
 * push asks for, page and member actions, the key-exchange notice after a private photo, and back.
 */
class MaePresenter(private val view: MainView) : KoinComponent {

    private val profileRepository: ProfileRepository by inject()
    private val sessionPreferences: AppPreferences by inject(named("shared"))
    private val requests = CompositeDisposable()
    private var modal: ModalDialog? = null
    private var pages: MainPagerAdapter? = null
    private val binding by lazy { view.inflateBinding() }

    fun init(intent: Intent) {
        pages = MainPagerAdapter(view.getBaseActivity())
        binding.pager.offscreenPageLimit = 2
        binding.pager.adapter = pages
        binding.pager.currentItem = NavigationEvent.DISCOVER.page
        binding.extraRow.setOnClickListener { selectTab(NavigationEvent.PROFILE.page) }
        binding.middleRow.setOnClickListener { selectTab(NavigationEvent.DISCOVER.page) }
        binding.lowerRow.setOnClickListener { selectTab(NavigationEvent.MESSAGES.page) }
        handleIntent(intent)
    }

    /** A push's "conversation" + "pnum" opens that member's conversation; broadcasts refresh or close the screen. */
    fun handleIntent(intent: Intent) {
        val pnum = intent.getStringExtra("pnum")
        if (intent.hasExtra("conversation") && !pnum.isNullOrEmpty()) {
            // Taken off the intent so that a later replay (settings result) does not open it again.
            intent.removeExtra("conversation")
            openConversationWith(pnum)
        }
        when (intent.action) {
            "FINISH_ALL_ACTIVITIES" -> view.getBaseActivity().finish()
            "profile_image_change", "profile_info_updated", "profile_updated" -> onProfileChanged()
        }
    }

    fun selectTab(page: Int) {
        binding.pager.currentItem = page
    }

    fun showPage(page: Int) = selectTab(page)

    fun openDiscover() = selectTab(NavigationEvent.DISCOVER.page)

    fun handleNavigation(event: NavigationEvent) = selectTab(event.page)

    fun handleAction(target: ActionTarget, value: String) {
        when (target) {
            ActionTarget.CONVERSATION -> openConversationWith(value)
            ActionTarget.PROFILE -> view.getBaseActivity().let {
                it.startActivity(ViewProfileActivity.createIntent(it, value))
            }
        }
    }

    /** Screen ids of the menu's list shortcuts. */
    fun openScreen(id: String) {
        when (id) {
            "favorites" -> view.launchMemberList(ListActivity.MODE_FAVORITES)
            "viewed_me" -> view.launchMemberList(ListActivity.MODE_VIEWED_ME)
            else -> Timber.w("Unknown screen %s", id)
        }
    }

    /** After a photo upload: page 0 reloads, and a private photo brings the key-exchange notice while automatic exchange is off. */
    fun applyPhotoResult(isPhoto: Boolean) {
        refreshPage(NavigationEvent.PROFILE.page)
        val profile = profileRepository.getProfile() ?: return
        if (isPhoto && !sessionPreferences.isNotifyKeyExchange() && profile.hasPrivatePhotos()) {
            view.showModal()
        }
    }

    fun attachModal(dialog: ModalDialog) {
        modal = dialog
        dialog.show(view.getBaseActivity().supportFragmentManager)
    }

    /** The e-mail verification dialog closed: the profile page shows the current state. */
    fun onDialogResult(result: Bundle) {
        if (result.getBoolean("ARG_IS_DISMISSED")) refreshPage(NavigationEvent.PROFILE.page)
    }

    fun refresh() = refreshPage(binding.pager.currentItem)

    fun reloadContent() {
        pages = MainPagerAdapter(view.getBaseActivity())
        binding.pager.adapter = pages
    }

    fun onProfileChanged() = refreshPage(NavigationEvent.PROFILE.page)

    /** The profile page's location line, shown under the name. */
    fun showProfileLink(text: String) {
        binding.labelText.text = text
    }

    /** The main screen is up, so the loading screen that may precede it can close. */
    fun onResumed() = view.sendLoaderFinished()

    fun onFragmentResumed() {
        // A page created while the screen was stopped shows current data.
        refresh()
    }

    fun prepareLogout() {
        requests.clear()
        modal = null
    }

    fun onPostLaunch() = view.finishAll()

    fun release() {
        requests.dispose()
    }

    /** Back returns to Discover first, then leaves. */
    fun handleBack() {
        if (binding.pager.currentItem != NavigationEvent.DISCOVER.page) {
            openDiscover()
        } else {
            view.getBaseActivity().finish()
        }
    }

    private fun refreshPage(position: Int) {
        (pages?.getFragmentAt(position) as? RefreshablePage)?.refresh()
    }

    private fun openConversationWith(pnum: String) {
        requests.add(
            profileRepository.fetchOtherProfilesCallback(pnum, { response ->
                response.profiles.firstOrNull()?.let { view.openConversation(ProfileState(it, -1)) }
            }, { Timber.e(it, "getOtherProfiles error") }),
        )
    }
}
