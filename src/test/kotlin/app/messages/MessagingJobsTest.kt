/*
 * Runs the messaging screens end to end in Robolectric against the test backend from ServerTest.
 * Members are seeded and signed in with SignIn, the real activities are built and driven through
 * Ui helpers, and results are read from the backend's store and member records. Koin's
 * GlobalContext supplies the app's repositories and SocketManager, and lets one test replace
 * QuickReplyApi with a failing one before the screen that uses it opens. Asynchronous work is
 * awaited with Ui.idleUntil, whose result is asserted, instead of being read at once.
 */
package app.messages

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearInfoBinding
import app.binding.ToolbarBinding
import api.MainApi
import app.alertdialog.AlertDialogFragment
import app.conversation.dialogs.ConversationTopMenuFragment
import app.conversation.dialogs.CreditMenuFragment
import app.conversation.dialogs.VerificationOptionsFragment
import app.dialog.GenericDialogFragment
import app.mail.ui.MailAdapter
import app.gifts.GiftsBottomSheetDialogFragment
import app.conversation.dialogs.PrivateKeyMenuFragment
import app.quickreply.QuickReplyFragment
import app.repository.QuickReplyApi
import app.ui.menu2.MenuFragment
import backend.Member
import com.google.firebase.messaging.RemoteMessage
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.splash.SplashActivity
import com.norravel.ashleymadison.xgen.utils.firebase.MyFirebaseMessagingService
import com.norravel.ashleymadison.xgen.utils.network.SocketManager
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testhost.DeviceHost
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * Jobs: the mailbox (MainActivity's page 2: threads, unread mark, folders, delete), conversations (send, cost,
 * credits offer, gift, private-key and top menus), a new-message push, notification settings and quick reply, each
 * through the real screens against the server stand-in. Live mailbox updates come as the Socket.IO
 * "messages:update:count" event, which the stand-in does not speak: the test hands the event to the app's
 * SocketManager as the socket would. Gifts are bought in the store, which this host does not have.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest : ServerTest() {
    /**
     * Prepares the device host before every test.
     */
    @Before
    fun prepareHost() = DeviceHost.prepare()

    /**
     * Only an exact match of a whole text counts; a text that merely contains the string does not.
     */
    private fun FragmentActivity.shows(text: String) = Ui.texts(Ui.screen(this)).any { it == text }

    /** Titles of the mailbox's thread rows. */
    private fun MainActivity.threads() = Ui.views(Ui.screen(this)).filter { it.id == R.id.swipe_reveal_item_title_text && it.isShown }
        .map { (it as android.widget.TextView).text.toString() }.toList()

    /** The view with [id] in the mailbox row titled [title]. */
    private fun MainActivity.row(title: String, id: Int): View = Ui.views(Ui.screen(this))
        .filterIsInstance<com.chauthai.swipereveallayout.SwipeRevealLayout>()
        .first { r -> Ui.texts(r).contains(title) }.findViewById(id)

    /**
     * Fetches the other member's profile synchronously, passes the first one as the "profile"
     * extra and fully sets up the conversation; getOrThrow makes a failed fetch fail the test
     * here.
     */
    private fun openConversation(with: Member): MaeConversationActivity {
        val profile = runBlocking { GlobalContext.get().get<ProfileRepository>().getOtherProfiles(with.pnum).getOrThrow() }.profiles.first()
        val intent = Intent(RuntimeEnvironment.getApplication(), MaeConversationActivity::class.java).putExtra("profile", profile)
        return Robolectric.buildActivity(MaeConversationActivity::class.java, intent).setup().get().also { chat ->
            // The thread's list is set up once the costs are in; a user acts on the screen after that.
            assertTrue(Ui.idleUntil { Ui.views(Ui.screen(chat)).any { it is RecyclerView && it.adapter is MailAdapter } })
        }
    }

    /**
     * Every main-screen test starts through here, so each carries the bypass_app_lock extra set to
     * true.
     */
    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("bypass_app_lock", true)).setup().get()

    /**
     * The mailbox is the pager's page at index 2, selected after setup.
     */
    private fun openMailbox(): MainActivity =
        openMain().also { it.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager).currentItem = 2 }

    /** Opens the main menu and taps [item], scrolling the menu down to it. */
    private fun MainActivity.openMenu(item: String) {
        // Tapping the time text opens the menu fragment, which appears asynchronously.
        findViewById<View>(R.id.time_text).performClick()
        Ui.idleUntil { supportFragmentManager.fragments.any { it is MenuFragment } }
        val menu = supportFragmentManager.fragments.first { it is MenuFragment }.requireView()
        val list = Ui.views(menu).filterIsInstance<RecyclerView>().first()
        // Each idle round that does not find the item scrolls the list 200 pixels further and
        // yields false, so the loop goes on until the row is bound or idleUntil gives up.
        Ui.idleUntil { Ui.withText(menu, item) != null || run { list.scrollBy(0, 200); false } }
        Ui.tap(menu, item)
    }

    @Test
    fun aMessageSentInAConversationReachesTheOtherMembersMailboxAndOpensThere() {
        val reader = backend.seedMember("reader", seekingId = "6")
        val writer = SignIn.member(backend, backend.seedMember("writer", seekingId = "6"))

        val chat = openConversation(reader)
        chat.findViewById<EditText>(R.id.messageInput).setText("Coffee on Friday?")
        // With text entered, micButton sends the typed text.
        chat.findViewById<View>(R.id.micButton).performClick()
        // Sending is asynchronous, so the test waits for the message to reach the store before it
        // reads the body.
        assertTrue(Ui.idleUntil { backend.store.messages.any { it.to == reader.pnum } })
        assertEquals("Coffee on Friday?", backend.store.messages.single { it.to == reader.pnum }.body)

        // Signs in as the reader before the mailbox opens, so the mailbox loads the reader's
        // threads.
        SignIn.member(backend, reader)
        val main = openMailbox()
        assertTrue(Ui.idleUntil { main.shows("Coffee on Friday?") })
        // The status icon on the writer's row is visible while the thread is unread.
        assertEquals(View.VISIBLE, main.row("writer", R.id.swipe_reveal_item_status_icon).visibility)

        // A second message arrives while the mailbox is open: the socket's count event reloads the list.
        backend.store.sendMessage(writer, reader, "Or Saturday?")
        // Calls the handler directly with a one-element argument array, the way a Socket.IO
        // listener receives its arguments, carrying the sender's pnum and an unread count of 1.
        GlobalContext.get().get<SocketManager>().onNewMessageEvent(arrayOf(JSONObject(mapOf("fromPnum" to writer.pnum, "unreadCount" to 1))))
        assertTrue(Ui.idleUntil { main.shows("Or Saturday?") })

        main.row("writer", R.id.swipe_reveal_item_footer_layout).performClick()
        // Tapping the row only records a started activity in Robolectric, so the test builds the
        // conversation from that intent itself.
        val thread = Robolectric.buildActivity(MaeConversationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(Ui.idleUntil { thread.shows("Coffee on Friday?") })
        // Opening the thread marks every message to the reader as read on the server.
        assertTrue(backend.store.messages.filter { it.to == reader.pnum }.all { it.read })
    }

    @Test
    fun theMessagesTabShowsThatMailIsUnread() {
        val me = backend.seedMember("tabreader")
        backend.store.post(backend.seedMember("tabwriter"), me, "Unread", "normal")
        SignIn.member(backend, me)

        val main = openMain()
        val tab = main.findViewById<android.widget.ImageView>(R.id.lower_icon)
        // The icon is compared by the drawable resource it was created from, which Robolectric's
        // shadow records.
        assertTrue(Ui.idleUntil { shadowOf(tab.drawable).createdFromResId == R.drawable.tab_messages_unread })
    }

    @Test
    fun theFolderPickerSwitchesTheMailboxToSentThreads() {
        val me = backend.seedMember("sorter", gender = "male")
        backend.store.post(me, backend.seedMember("crush"), "Dinner?", "normal")
        backend.store.post(backend.seedMember("admirer"), me, "Hi there", "normal")
        SignIn.member(backend, me)

        val main = openMailbox()
        // The default folder lists received threads only: admirer's message to me appears, and
        // mine to crush does not.
        assertTrue(Ui.idleUntil { main.threads() == listOf("admirer") })
        // This button opens the folder picker dialog, and "Sent" is tapped inside the latest
        // dialog's window.
        main.findViewById<View>(R.id.list_fragment_close_button).performClick()
        Ui.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Sent")
        assertTrue(Ui.idleUntil { main.threads() == listOf("crush") })
    }

    @Test
    fun thePrivateKeyMenuSendsMyKey() {
        val other = backend.seedMember("keyholder")
        val me = backend.seedMember("keygiver").also { backend.store.addPhoto(it, byteArrayOf(1)) }
        SignIn.member(backend, me)

        val chat = openConversation(other)
        chat.findViewById<View>(R.id.attachButton).performClick()
        // The title view of the private-key menu dialog is the action that sends the key.
        LinearInfoBinding.bind(Ui.dialog<PrivateKeyMenuFragment>(chat).requireView()).titleView.performClick()
        // Success shows on the backend as the receiver's pnum in the giver's keysGiven map.
        assertTrue(Ui.idleUntil { me.keysGiven.containsKey(other.pnum) })
    }

    @Test
    fun theTopMenuAddsTheMemberToFavorites() {
        val other = backend.seedMember("topmenu")
        val me = SignIn.member(backend, backend.seedMember("topfan"))

        val chat = openConversation(other)
        // The toolbar menu button belongs to the fragment found by
        // VerificationOptionsFragment.TAG; the non-null assertion fails the test if that fragment
        // is absent.
        ToolbarBinding.bind(chat.supportFragmentManager.findFragmentByTag(VerificationOptionsFragment.TAG)!!.requireView()).menuButton.performClick()
        Ui.tap(Ui.window(Ui.dialog<ConversationTopMenuFragment>(chat)), "Add to favorites")
        assertTrue(Ui.idleUntil { me.favorites.containsKey(other.pnum) })
    }

    @Test
    fun aGiftIsNotSentWhenNoGiftOfferLoads() {
        val woman = backend.seedMember("giftwoman")
        SignIn.member(backend, backend.seedMember("giftman", gender = "male"))

        val chat = openConversation(woman)
        // rightAvatar opens the gifts sheet; with no gift offer to load, a generic error dialog
        // follows.
        chat.findViewById<View>(R.id.rightAvatar).performClick()
        // The sheet must appear before the error is checked, and the returned fragment is not
        // used.
        Ui.dialog<GiftsBottomSheetDialogFragment>(chat)
        val error = Ui.dialog<GenericDialogFragment>(chat)
        assertTrue("Something went wrong. Please try again." in Ui.texts(Ui.window(error)))
        assertTrue(backend.store.messages.none { it.to == woman.pnum })
    }

    @Test
    fun whitespaceIsNotSentAndTheSendButtonStaysOff() {
        val reader = backend.seedMember("quietreader")
        SignIn.member(backend, backend.seedMember("quietwriter"))

        val chat = openConversation(reader)
        chat.findViewById<EditText>(R.id.messageInput).setText("   ")

        // Three spaces leave the send control disabled, and nothing is stored for the reader.
        assertFalse(chat.findViewById<View>(R.id.micButton).isEnabled)
        assertTrue(backend.store.messages.none { it.to == reader.pnum })
    }

    @Test
    fun deletingAThreadRemovesItFromTheMailboxAndTheServer() {
        val me = backend.seedMember("tidyreader", seekingId = "6")
        // The first part of the returned pair is the stored message, kept so that deletedBy can be
        // checked later.
        val (message, _) = backend.store.sendMessage(backend.seedMember("oldflame", seekingId = "6"), me, "Remember me?")
        SignIn.member(backend, me)

        val main = openMailbox()
        assertTrue(Ui.idleUntil { main.shows("Remember me?") })
        // icon_container in the row is the delete action.
        main.row("oldflame", R.id.icon_container).performClick()

        // Deletion is recorded per member, as the reader's pnum in the message's deletedBy.
        assertTrue(Ui.idleUntil { me.pnum in message!!.deletedBy })
        assertTrue(Ui.idleUntil { !main.shows("Remember me?") })
    }

    @Test
    fun aMemberWithoutCreditsSeesTheCostAndIsOfferedCreditsInsteadOfSending() {
        val woman = backend.seedMember("costlywoman")
        SignIn.member(backend, backend.seedMember("brokeman", gender = "male"))
        val chat = openConversation(woman)
        val opened = mutableListOf<String?>()
        // Records the tag of every attached fragment so the test can see that RebuyDialog opened,
        // looking for it by tag rather than by class.
        chat.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { opened += f.tag }
        }, false)

        // For a member without credits, sendButton shows the cost menu with the 5-credit price.
        chat.findViewById<View>(R.id.sendButton).performClick()
        val costs = Ui.dialog<CreditMenuFragment>(chat)
        assertTrue("5 credits" in Ui.texts(Ui.window(costs)))
        costs.dismiss()

        chat.findViewById<EditText>(R.id.messageInput).setText("Hello")
        chat.findViewById<View>(R.id.micButton).performClick()
        // Sending with text and no credits opens RebuyDialog instead, and no message reaches the
        // woman.
        assertTrue(Ui.idleUntil { "RebuyDialog" in opened })
        assertTrue(backend.store.messages.none { it.to == woman.pnum })
    }

    @Test
    fun aNewMessagePushShowsItsNotificationWhichOpensTheConversation() {
        val sender = backend.seedMember("pushwriter")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The alert value becomes the notification text, and pnum and conversation come back as
        // extras on the tap intent.
        service.onMessageReceived(RemoteMessage(mapOf("_sid" to "SFMC", "_m" to "m1", "title" to "New message",
            "alert" to "pushwriter sent you a message", "conversation" to "1", "pnum" to sender.pnum)))

        val app = RuntimeEnvironment.getApplication()
        // Exactly one notification must be posted; single() fails on none or several.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("pushwriter sent you a message", shown.extras.getCharSequence("android.text").toString())
        // The tap goes through SplashActivity and carries the sender's pnum and the conversation
        // extra.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertEquals(sender.pnum, tap.getStringExtra("pnum"))
        assertTrue(tap.hasExtra("conversation"))
    }

    @Test
    fun notificationSettingsShowTheServersContactOptionsAndSaveAChange() {
        val me = SignIn.member(backend, backend.seedMember("quietsettings"))
        val main = openMailbox().also { it.openMenu("Contact options") }
        // toggle_marketing is read as the new-mail switch and toggle_email as the login-notice
        // switch; they start checked and unchecked respectively.
        val newMail = main.findViewById<android.widget.CompoundButton>(R.id.toggle_marketing)
        val logins = main.findViewById<android.widget.CompoundButton>(R.id.toggle_email)
        assertTrue(Ui.idleUntil { newMail.isShown })
        assertTrue(newMail.isChecked && !logins.isChecked)

        // Showing the server's values saves them back (the switches' listeners are set first), so the
        // switch tapped here is one the load leaves alone.
        logins.performClick()
        // The change reaches the server as notifyLogin set to true in the member's contact
        // options.
        assertTrue(Ui.idleUntil { me.contactOptions["notifyLogin"] == true })
    }

    @Test
    fun quickReplyIsSetAndKeptByTheServer() {
        val me = SignIn.member(backend, backend.seedMember("busywoman"))
        val main = openMailbox().also { it.openMenu("Quick reply") }
        assertTrue(Ui.idleUntil { main.findViewById<View>(R.id.scroll_view)?.isShown == true })

        // bottom_left_layout selects quick-reply option "2"; typing into qr_edt4 then switches to
        // option "4" and saves the text.
        main.findViewById<View>(R.id.bottom_left_layout).performClick()
        assertTrue(Ui.idleUntil { me.quickReplyOption == "2" })
        main.findViewById<EditText>(R.id.qr_edt4).setText("Back on Monday")
        assertTrue(Ui.idleUntil { me.quickReplyOption == "4" && me.quickReplyText == "Back on Monday" })
    }

    @Test
    fun quickReplyThatCannotLoadStopsLoadingAndShowsTheError() {
        SignIn.member(backend, backend.seedMember("offlinewoman"))
        val main = openMailbox()
        // The connection is lost: fetching the quick reply settings fails.
        val offline = Proxy.newProxyInstance(MainApi::class.java.classLoader, arrayOf(MainApi::class.java)) { _, _, _ ->
            Observable.error<Any>(IOException("offline"))
        } as MainApi
        // Declaring a new QuickReplyApi in Koin replaces the one the quick reply screen receives,
        // so it must happen before the menu opens. The proxy behind it makes every MainApi call
        // return an Observable error.
        GlobalContext.get().declare(QuickReplyApi(offline))
        main.openMenu("Quick reply")

        val error = Ui.dialog<AlertDialogFragment>(main)
        // The error dialog shows the generic_error string.
        assertTrue(main.getString(R.string.generic_error) in Ui.texts(Ui.window(error)))
        val form = main.supportFragmentManager.fragments.first { it is QuickReplyFragment }.requireView()
        // The progress bar is hidden after the failure, so loading does not go on.
        assertFalse(form.findViewById<View>(R.id.progress_bar).isShown)
    }
}
