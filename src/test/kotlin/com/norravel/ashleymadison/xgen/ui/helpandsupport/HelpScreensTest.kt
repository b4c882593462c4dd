/*
 * Exercises the side menu's help list, contact us, the FAQ and two safety screens against the test
 * server, with a fresh member signed in at the start of each test. openFromHelp opens the main
 * screen through MainShell, taps the help entry's title, checks which activity was started and
 * builds that activity from the intent. The contact us tests then reach the form by clicking
 * through the start fragment and pick a topic from the dropdown's popup list. The companion's
 * BeforeClass turns the call flag on in the server's remote config before any test runs, and the
 * call test waits until RemoteConfigManager reports it.
 */
package com.norravel.ashleymadison.xgen.ui.helpandsupport

import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import org.robolectric.util.ReflectionHelpers
import app.binding.CoordinatorScreenBinding2
import backend.Data
import app.binding.SearchFormBinding
import app.contactus.ContactUsFragment
import app.contactus.ContactUsFragment2
import app.faq.HelpFragment
import app.netcheck.RemoteConfigManager
import app.support.MenuItemType
import com.norravel.ashleymadison.help.HelpActivity
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.error.ProfileNotFoundActivity
import com.norravel.ashleymadison.xgen.ui.scaminfo.ProtectYourselfFromScamsInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost
import testhost.MainShell
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui

/**
 * Jobs: the side menu's help list. Contact us sends a message with a topic to support (no topic, no sending); Help
 * opens the FAQ, its topics and their questions as the server has them. The safety screens show the server's texts.
 */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest : ServerTest() {
    @Before fun device() = DeviceHost.prepare()

    /** Taps the help list's entry [entry] and returns the screen it starts, set up. */
    private inline fun <reified T : android.app.Activity> openFromHelp(entry: MenuItemType): T {
        // Each call opens a main screen of its own.
        val main = MainShell.open()
        // The entry is found on the help fragment's view by its title text.
        Ui.tap(MainShell.help(main).requireView(), main.getString(entry.titleRes))
        val intent = shadowOf(main).nextStartedActivity
        // Fails early if the tap started some other activity.
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun contactUsSendsTheMessageUnderItsTopic() {
        val member = SignIn.member(backend, backend.seedMember("asker"))
        val support = openFromHelp<HelpAndSupportActivity>(MenuItemType.CONTACT_US)
        val start = MainShell.shown<ContactUsFragment>(support, R.id.content_frame)
        // Clicking the start screen's bottom sheet leads to the form, which takes its place in
        // content_frame.
        CoordinatorScreenBinding2.bind(start.requireView()).bottomSheet.performClick()
        val form = SearchFormBinding.bind(MainShell.shown<ContactUsFragment2>(support, R.id.content_frame).requireView())
        // The topic dropdown is the first AutoCompleteTextView inside dropdownTwo.
        val topics = Ui.views(form.dropdownTwo).filterIsInstance<AutoCompleteTextView>().first()
        // The topics come from the server, so the test waits for the adapter to fill.
        Ui.idleUntil { (topics.adapter?.count ?: 0) > 0 }
        form.inputText.setText("My photos do not upload")
        // A message alone is not enough; send stays off until a topic is picked.
        assertFalse(form.submitButton.isEnabled)

        topics.showDropDown()
        // The dropdown's popup is read by reflection from its mPopup field to reach its list view.
        val list = ReflectionHelpers.getField<ListPopupWindow>(topics, "mPopup").listView!!
        // Clicks the first topic the way a tap on its row would.
        list.performItemClick(topics.adapter.getView(0, null, list), 0, 0)
        assertTrue(form.submitButton.isEnabled)
        form.submitButton.performClick()
        // The request reaches the server's store with the member's pnum and the typed message.
        assertTrue(Ui.idleUntil { backend.store.contactRequests.any { it["pnum"] == member.pnum && it["message"] == "My photos do not upload" } })
    }

    @Test
    fun contactUsKeepsSendOffForAMessageOfOnlySpaces() {
        SignIn.member(backend, backend.seedMember("blankasker"))
        val support = openFromHelp<HelpAndSupportActivity>(MenuItemType.CONTACT_US)
        CoordinatorScreenBinding2.bind(MainShell.shown<ContactUsFragment>(support, R.id.content_frame).requireView()).bottomSheet.performClick()
        val form = SearchFormBinding.bind(MainShell.shown<ContactUsFragment2>(support, R.id.content_frame).requireView())
        val topics = Ui.views(form.dropdownTwo).filterIsInstance<AutoCompleteTextView>().first()
        Ui.idleUntil { (topics.adapter?.count ?: 0) > 0 }
        topics.showDropDown()
        val list = ReflectionHelpers.getField<ListPopupWindow>(topics, "mPopup").listView!!
        list.performItemClick(topics.adapter.getView(0, null, list), 0, 0)
        // Spaces and a newline only: even with a topic picked, send stays off.
        form.inputText.setText("   \n ")
        assertFalse(form.submitButton.isEnabled)
    }

    @Test
    fun contactUsOffersACallWhileTheServerTurnsItOn() {
        SignIn.member(backend, backend.seedMember("caller"))
        // The remote config that the app fetched as it started arrives.
        assertTrue(Ui.idleUntil { GlobalContext.get().get<RemoteConfigManager>().getFlag("enableContactUsCallButtonAndroid") })
        val support = openFromHelp<HelpAndSupportActivity>(MenuItemType.CONTACT_US)
        val start = CoordinatorScreenBinding2.bind(MainShell.shown<ContactUsFragment>(support, R.id.content_frame).requireView())
        // With calls on, the container is enabled and the footer shows the support phone number
        // from the server data, while the subtitle stays hidden.
        assertTrue(start.container.isEnabled)
        assertTrue(start.footerText.isShown)
        assertTrue(Ui.idleUntil { start.footerText.text.toString() == Data.supportPhone })
        assertFalse(start.subtitleText.isShown)
    }

    @Test
    fun helpShowsTheFaqTopicsAndATopicsQuestions() {
        SignIn.member(backend, backend.seedMember("reader"))
        val help = openFromHelp<HelpActivity>(MenuItemType.HELP)
        // The topic title appears once the FAQ has loaded from the server.
        Ui.idleUntil { Ui.withText(Ui.screen(help), "Privacy by design") != null }
        Ui.tap(Ui.screen(help), "Privacy by design")
        // Tapping the topic lists its questions.
        assertTrue(Ui.idleUntil { Ui.withText(Ui.screen(help), "Who can see my private photos?") != null })
    }

    @Test
    fun anAnswersLinkToTheSiteItselfOpensTheSite() {
        SignIn.member(backend, backend.seedMember("linkreader"))
        val help = openFromHelp<HelpActivity>(MenuItemType.HELP)
        Ui.idleUntil { Ui.withText(Ui.screen(help), "Privacy by design") != null }
        Ui.tap(Ui.screen(help), "Privacy by design")
        Ui.idleUntil { Ui.withText(Ui.screen(help), "Who can see my private photos?") != null }

        // Calls the link handler of the last HelpFragment directly, with a link to the site.
        help.supportFragmentManager.fragments.filterIsInstance<HelpFragment>().last().onLinkClicked("https://www.datingapp.example")
        // The link is opened as the data of a started intent.
        assertEquals("https://www.datingapp.example", shadowOf(help).nextStartedActivity?.dataString)
    }

    @Test
    fun profileNotFoundScreenShowsTheServersTextAndLeadsBackToDiscover() {
        SignIn.member(backend, backend.seedMember("seeker"))
        val gone = Robolectric.buildActivity(ProfileNotFoundActivity::class.java,
            ProfileNotFoundActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The text comes from the server.
        assertTrue(Ui.idleUntil { Ui.withText(Ui.screen(gone), "This profile is no longer available") != null })
        Ui.tap(Ui.screen(gone), "Discover other members")
        // The button starts an activity with open_discover set and closes this screen.
        assertTrue(shadowOf(gone).nextStartedActivity.getBooleanExtra("open_discover", false))
        assertTrue(gone.isFinishing)
    }

    @Test
    fun scamAdviceShowsTheServersTipsUntilDismissed() {
        SignIn.member(backend, backend.seedMember("careful"))
        val main = MainShell.open()
        // Shown under a tag so that its removal can be checked later.
        ProtectYourselfFromScamsInfoFragment().show(main.supportFragmentManager, "ScamInfoDialogTag")
        val advice = Ui.dialog<ProtectYourselfFromScamsInfoFragment>(main)
        assertTrue(Ui.idleUntil { Ui.withText(Ui.window(advice), "Never send money to someone you have not met.") != null })
        Ui.tap(Ui.window(advice), "Go back")
        // Go back removes the dialog from the fragment manager.
        assertTrue(Ui.idleUntil { main.supportFragmentManager.findFragmentByTag("ScamInfoDialogTag") == null })
    }

    companion object {
        /** The server's remote config offers calls to support before the app starts (each test's app fetches it as it starts). */
        @JvmStatic @BeforeClass fun callsOn() { backend.store.remoteConfig["enableContactUsCallButtonAndroid"] = "true" }
    }
}
