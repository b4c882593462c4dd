/*
 * Drives the signed-in home screen end to end against the test server that ServerTest provides,
 * with each test seeding its own member and signing in before any screen opens. Most tests start
 * MainActivity through MainShell, act on its views or side menu, then poll with idleUntil until
 * the UI or the server's store reflects the change. The sign-out and token-refresh tests check
 * both halves of a session: the server's stored tokens and the session values in the "shared"
 * AppPreferences. The push test builds MaeMainActivity directly with conversation extras and
 * checks the activity it starts for result.
 */
package com.norravel.ashleymadison.xgen.ui.main

import android.content.Intent
import app.binding.ActionPanelBinding
import app.binding.FrameContainerBinding
import app.ui.menu2.MenuItem2
import app.alertdialog.RateAppDialogFragment
import app.core.RatingPromptManager
import app.mainmenu.MainMenuFragment
import app.messages.ui.MessageListFragment
import app.support.HelpMenuFragment
import com.norravel.ashleymadison.mae.MaeMainActivity
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.ui.discover.DiscoverFragment
import com.norravel.ashleymadison.xgen.ui.list.ListActivity
import com.norravel.ashleymadison.xgen.ui.myprofile.MyProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.utils.workmanager.TokenRefreshWorker
import org.koin.core.qualifier.named
import org.robolectric.shadows.ShadowDialog
import testhost.ServerTest
import testhost.Ui
import testhost.DeviceHost
import testhost.MainShell
import testhost.SignIn
import testhost.Ui.idleUntil

/**
 * Job: the home screen. A signed-in member opens MainActivity: the pager starts on Discover (page 1), the
 * tab bar switches between my profile, discover and messages, the side menu's header shows the member's
 * name and profile number from the server and its entries open their screens. The rate-the-app prompt
 * shows once allowed; a conversation push (the older main screen,
 * as the splash routes it) opens the conversation with the member who wrote.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : ServerTest() {
    /**
     * Runs before every test in this class, so each one prepares the device before its own sign-in
     * and activity start.
     */
    @Before fun device() = DeviceHost.prepare()

    /**
     * Checks that the pager starts on Discover, that each tab click selects its page and
     * highlights its label, and that each side-menu entry opens its screen.
     */
    @Test
    fun tabsSwitchPagesAndSideMenuEntriesOpenTheirScreens() {
        val member = SignIn.member(backend, backend.seedMember("shellmember"))
        val activity = MainShell.open()
        val screen = MainShell.screen(activity)
        // The header text is filled from the server, so the test waits until it shows the seeded
        // member's name before reading other views.
        idleUntil { screen.countText.text.toString() == "shellmember" }
        // Page 1 is the Discover page the class comment names as the starting page.
        assertEquals(1, screen.pager.currentItem)
        assertTrue(screen.footerLabel.text.contains(member.pnum))

        // Tab bar: profile, discover, messages; the selected tab's label is highlighted.
        val tabs = listOf(Triple(screen.extraRow, screen.extraText, MyProfileFragment::class.java),
            Triple(screen.middleRow, screen.middleText, DiscoverFragment::class.java),
            Triple(screen.lowerRow, screen.lowerText, MessageListFragment::class.java))
        // The loop index is both the expected pager position and the fragment tag:
        // FragmentStateAdapter tags its fragments "f" plus the item id, so the middle tab at index
        // 1 must bring up the fragment tagged "f1", a DiscoverFragment, with currentItem 1.
        for ((index, tab) in tabs.withIndex()) {
            tab.first.performClick()
            idleUntil { activity.supportFragmentManager.findFragmentByTag("f$index") != null }
            assertEquals(index, screen.pager.currentItem)
            assertTrue(tab.third.isInstance(activity.supportFragmentManager.findFragmentByTag("f$index")))
            assertEquals(activity.getColor(R.color.tab_text_selected), tab.second.currentTextColor)
        }

        // Side menu: settings, support and lists open in the menu's container; favorites opens the list screen.
        val menu = FrameContainerBinding.bind(MainShell.settings(activity).requireView()).header.recyclerView
        // Allows up to two MenuItem2 entries to be missing from the list; with ten entries the
        // adapter must hold at least eight rows.
        assertTrue(menu.adapter!!.itemCount >= MenuItem2.entries.size - 2)
        // Each back press returns from the screen just checked, so the next entry is tapped from
        // the main screen.
        activity.onBackPressedDispatcher.onBackPressed()
        screen.footerText.performClick()
        MainShell.shown<HelpMenuFragment>(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        screen.captionText.performClick()
        MainShell.shown<MainMenuFragment>(activity)
        screen.subtitleText.performClick()
        // The favorites list is started for result, so it is read from
        // nextStartedActivityForResult rather than nextStartedActivity.
        val list = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ListActivity::class.java.name, list.component?.className)
        assertEquals(ListActivity.MODE_FAVORITES, list.getIntExtra("LIST_MODE", 0))
    }

    /**
     * Checks that confirming sign out revokes the member's tokens on the server, opens
     * LandingActivity and empties the stored token.
     */
    @Test
    fun signOutEndsTheServerSessionAndOpensLanding() {
        val member = SignIn.member(backend, backend.seedMember("shellleaver"))
        val activity = MainShell.open()
        // Sign out is the list's last row: the user scrolls down to it.
        val menu = MainShell.settings(activity).requireView()
        val signOut = activity.getString(R.string.menu__label_sign_out)
        val rows = Ui.views(menu).filterIsInstance<RecyclerView>().first()
        // If the label is not on screen yet, the run block scrolls the list down by 200 pixels and
        // yields false, so idleUntil tries again; the loop stops once the sign-out row has been
        // scrolled into view.
        assertTrue(idleUntil { Ui.withText(menu, signOut) != null || run { rows.scrollBy(0, 200); false } })
        Ui.tap(menu, signOut)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Started activities are read through the application's shadow rather than the activity's.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // all() is true for an empty list, so this waits until every token stored for the member's
        // pnum is revoked.
        assertTrue(idleUntil { backend.store.tokens.values.filter { it.pnum == member.pnum }.all { it.revoked } })
        idleUntil { started.peekNextStartedActivity() != null }
        assertEquals(LandingActivity::class.java.name, started.nextStartedActivity.component?.className)
        // The session token is expected to be the empty string once signed out, not removed or
        // left as it was.
        assertEquals("", GlobalContext.get().get<AppPreferences>(named("shared")).getString("token"))
    }

    /**
     * Runs TokenRefreshWorker twice: first it must replace the token with a new one the server
     * maps to the same member, then after the server revokes everything it must fail and clear the
     * refresh token.
     */
    @Test
    fun tokenRefreshWorkerRotatesTheSessionAndClearsItWhenTheServerRefuses() {
        val member = SignIn.member(backend, backend.seedMember("shellrefresher"))
        val session = GlobalContext.get().get<AppPreferences>(named("shared"))
        val old = session.getString("token")
        // Enqueues one refresh request, waits until it reaches a finished state (succeeded, failed
        // or cancelled) and returns that state, so each call is a separate run of the worker.
        fun refresh(): WorkInfo.State {
            val request = OneTimeWorkRequestBuilder<TokenRefreshWorker>().setInputData(workDataOf("work_type" to "refresh_token")).build()
            val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            work.enqueue(request)
            idleUntil { work.getWorkInfoById(request.id).get().state.isFinished }
            return work.getWorkInfoById(request.id).get().state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, refresh())
        val renewed = session.getString("token")
        // The new token must differ from the old one and be known to the server as belonging to
        // the same member.
        assertTrue(renewed != old && backend.store.tokenFor(renewed)?.pnum == member.pnum)

        // Revoking every token of the member makes the second refresh the case where the server
        // refuses.
        backend.store.revokeAll(member.pnum)
        assertEquals(WorkInfo.State.FAILED, refresh())
        assertEquals("", session.getString("refreshToken"))
    }

    @Test
    fun rateTheAppPromptShowsOnceAllowedAndNotAfterItIsDismissed() {
        SignIn.member(backend, backend.seedMember("shellrater"))
        // Allowed before the activity opens, so the main screen finds the prompt allowed on its
        // first start.
        GlobalContext.get().get<RatingPromptManager>().setPromptAllowed(true)
        val activity = MainShell.open()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("RateAppDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("RateAppDialogFragment") as RateAppDialogFragment
        val prompt = ActionPanelBinding.bind(dialog.requireView())
        assertEquals(activity.getString(R.string.rate_app_title), prompt.titleText.text)

        prompt.negativeButton.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("RateAppDialogFragment") == null }
        // Dismissing with the negative button must also turn the manager's shouldShowPrompt to
        // false, which is what keeps the second start below from showing it.
        assertFalse(GlobalContext.get().get<RatingPromptManager>().shouldShowPrompt())
        val again = MainShell.open()
        // The condition is never true, so this only idles for the whole given span, giving a
        // second prompt time to appear if it were going to.
        idleUntil(1_000) { false }
        assertNull(again.supportFragmentManager.findFragmentByTag("RateAppDialogFragment"))
    }

    /**
     * Opens MaeMainActivity as a conversation push would, naming the sender, and checks that it
     * starts the conversation screen with that sender's profile.
     */
    @Test
    fun conversationPushOpensThatMembersConversation() {
        // The sender is only seeded; the reader is the member signed in, so the opened profile
        // must be someone other than the current user.
        val sender = backend.seedMember("pushsender")
        SignIn.member(backend, backend.seedMember("pushreader"))

        val intent = Intent(RuntimeEnvironment.getApplication(), MaeMainActivity::class.java)
            .putExtra("conversation", true).putExtra("pnum", sender.pnum)
        val activity = Robolectric.buildActivity(MaeMainActivity::class.java, intent).setup().get()
        // The conversation screen is started for result, so the test waits on
        // peekNextStartedActivityForResult before reading it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MaeConversationActivity::class.java.name, opened.component?.className)
        // The Profile parcel in the "profile" extra must carry the sender's pnum.
        assertEquals(sender.pnum, opened.getParcelableExtra<Profile>("profile")?.pnum)
    }
}
