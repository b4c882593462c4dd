/*
 * Drives another member's profile screens and the lists reached from them through real activities,
 * checking each tap's effect on the seeded backend store as well as on screen. Each test seeds
 * members in `backend`, signs one in with `signIn`, then opens a screen and waits with `idleUntil`
 * until what the server sent has reached the views. Private helpers chain together: `openProfile`
 * feeds `menu`, and `list` feeds `revokeFromRow` and `listWithViewRebuilt`. `keyRequests` seeds
 * the requests, opens the mailbox roll-up and hands its window to `grant`. Every check of stored
 * state reads the member objects the backend keeps, such as `blocks`, `keysGiven` and
 * `keyRequests`, keyed by the other member's `pnum`.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alertdialog.AlertDialogFragment
import app.alertdialog.RevokeMenuFragment
import app.profile.list.KeysSentFragment
import backend.Member
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.list.ListActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.reportuser.MaeReportUserActivity
import com.norravel.ashleymadison.xgen.ui.slideshow.SlideshowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost
import testhost.MainShell
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui
import testhost.Ui.idleUntil
import testhost.Ui.screen
import testhost.Ui.tap
import ui.keyrequests.KeyRequestRollupFragment
import java.time.LocalDate

/**
 * Jobs on another member's profile: viewing it (the view is recorded and shows in their viewed-me list), winking,
 * the profile menu (block, report), the private-photo key menu (send, request), granting a key request from the
 * mailbox's roll-up, and the member's photo gallery.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest : ServerTest() {
    /**
     * Prepares the device host before each sign-in, so a test that calls this twice switches from
     * the first member to the second, as the viewed-me test does.
     */
    private fun signIn(member: Member) {
        DeviceHost.prepare()
        SignIn.member(backend, member)
    }

    private fun openProfile(other: Member): ViewProfileActivity {
        // The profile is chosen only by the other member's `pnum` extra; the screen loads
        // everything else from the server.
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity::class.java).putExtra("pnum", other.pnum)
        val activity = Robolectric.buildActivity(ViewProfileActivity::class.java, intent).setup().get()
        val nickname = activity.findViewById<TextView>(R.id.txt_nickname)
        // The nickname starts out without the member's name, so matching it to the seeded username
        // shows the profile response has arrived before the caller touches the screen.
        assertTrue(idleUntil { nickname.text.toString() == other.username })
        return activity
    }

    /**
     * `LIST_MODE` picks which list `ListActivity` shows, using one of its `MODE_` constants.
     */
    private fun list(mode: Int): ListActivity =
        Robolectric.buildActivity(ListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ListActivity::class.java).putExtra("LIST_MODE", mode)).setup().get()

    /** Opens the row menu of [name] in a blocked or keys-sent list and taps its only item, [item]. */
    private fun revokeFromRow(list: ListActivity, name: String, item: String) {
        // The row is found through the text showing the member's name, so this waits for the
        // list's first load.
        assertTrue(idleUntil { Ui.withText(screen(list), name) != null })
        (Ui.withText(screen(list), name)!!.parent as android.view.View).findViewById<android.view.View>(R.id.badge).performClick()
        // The name's parent is taken as the row, and its `badge` view opens a `RevokeMenuFragment`
        // dialog in which the item is tapped by its label.
        tap(Ui.window(Ui.dialog<RevokeMenuFragment>(list)), item)
    }

    /**
     * Taps the menu icon, then returns the window of the `ProfileMenuFragment` dialog it opens so
     * callers can tap an item by its text.
     */
    private fun menu(activity: ViewProfileActivity) =
        Ui.window(activity.also { it.findViewById<android.view.View>(R.id.img_menu).performClick() }.let { Ui.dialog<ProfileMenuFragment>(it) })

    @Test
    fun viewingAProfileShowsItAndItsOwnerSeesTheView() {
        val viewer = backend.seedMember("viewer1", gender = "male")
        val owner = backend.seedMember("owner1", greeting = "Hello there").apply { dob = LocalDate.of(1990, 8, 1) }
        signIn(viewer)

        val activity = openProfile(owner)
        // The server records the visit in the owner's `viewedBy` map under the viewer's `pnum`
        // once the profile has been fetched.
        assertTrue(idleUntil { owner.viewedBy.containsKey(viewer.pnum) })
        assertTrue(Ui.texts(screen(activity)).contains("Hello there"))
        // The age label adds the star sign of the birth date: 1 August falls within Leo.
        assertEquals("${owner.age} (Leo)", activity.findViewById<TextView>(R.id.age).text.toString())

        signIn(owner)
        val list = list(ListActivity.MODE_VIEWED_ME)
        assertTrue(idleUntil { Ui.withText(screen(list), "viewer1") != null })
    }

    @Test
    fun winkIsSentOnceAndTheButtonShowsIt() {
        val viewer = backend.seedMember("winker", gender = "male")
        val owner = backend.seedMember("winked")
        signIn(viewer)
        val activity = openProfile(owner)

        val wink = activity.findViewById<android.view.View>(R.id.btn_wink)
        wink.performClick()
        // The button turns selected only after the wink call returns, so the stored wink is
        // checked after that point.
        assertTrue(idleUntil { wink.isSelected })

        assertTrue(viewer.winked.containsKey(owner.pnum))
        assertTrue(Ui.texts(screen(activity)).contains("Wink sent"))
    }

    @Test
    fun favoriteFromTheProfileIsStoredAndListed() {
        val viewer = backend.seedMember("favfan", gender = "male")
        val owner = backend.seedMember("favstar")
        signIn(viewer)
        openProfile(owner).findViewById<android.view.View>(R.id.btn_favorite).performClick()
        assertTrue(idleUntil { viewer.favorites.containsKey(owner.pnum) })

        val favorites = list(ListActivity.MODE_FAVORITES)
        assertTrue(idleUntil { Ui.withText(screen(favorites), "favstar") != null })
    }

    @Test
    fun unblockFromTheBlockedListIsStoredAndEmptiesIt() {
        val viewer = backend.seedMember("unblocker", gender = "male")
        val owner = backend.seedMember("pardoned")
        // Seeded straight into the store with a timestamp, so the blocked list has a row before
        // the member signs in.
        viewer.blocks[owner.pnum] = backend.store.now()
        signIn(viewer)
        val blocked = list(ListActivity.MODE_BLOCKED_PROFILES)
        revokeFromRow(blocked, "pardoned", blocked.getString(R.string.unblock))

        assertTrue(idleUntil { !viewer.blocks.containsKey(owner.pnum) })
        assertTrue(idleUntil { Ui.withText(screen(blocked), "pardoned") == null })
    }

    /** Opens the list of [mode] until it shows [name], then takes its fragment's view down and builds it again, as the back stack does. */
    private fun listWithViewRebuilt(mode: Int, name: String): ListActivity {
        val list = list(mode)
        assertTrue(idleUntil { Ui.withText(screen(list), name) != null })
        // The list's fragment lives in `content_frame`.
        val fragment = list.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the same fragment, and `commitNow` runs both steps at once, before the caller checks the
        // rows.
        list.supportFragmentManager.commitNow { detach(fragment) }
        list.supportFragmentManager.commitNow { attach(fragment) }
        return list
    }

    @Test
    fun viewedMeListShowsItsRowsAgainWhenItsViewIsRebuilt() {
        val viewer = backend.seedMember("reviewer", gender = "male")
        val owner = backend.seedMember("reviewed")
        // Each list test seeds its rows in the store first, so the rows must come from the server
        // again once the view is rebuilt.
        owner.viewedBy[viewer.pnum] = backend.store.now()
        signIn(owner)
        val list = listWithViewRebuilt(ListActivity.MODE_VIEWED_ME, "reviewer")

        assertTrue(idleUntil { Ui.withText(screen(list), "reviewer") != null })
    }

    @Test
    fun favoritesListShowsItsRowsAgainWhenItsViewIsRebuilt() {
        val viewer = backend.seedMember("refaver", gender = "male")
        val owner = backend.seedMember("refaved")
        viewer.favorites[owner.pnum] = backend.store.now()
        signIn(viewer)
        val list = listWithViewRebuilt(ListActivity.MODE_FAVORITES, "refaved")

        assertTrue(idleUntil { Ui.withText(screen(list), "refaved") != null })
    }

    @Test
    fun blockedListKeepsPagingWhenItsViewIsRebuilt() {
        val viewer = backend.seedMember("reblocker", gender = "male")
        // A page of blocks and one more: the rebuilt list asks for the second page, which holds the oldest.
        repeat(51) { viewer.blocks[backend.seedMember("reblocked$it").pnum] = backend.store.now() + it }
        signIn(viewer)
        val list = listWithViewRebuilt(ListActivity.MODE_BLOCKED_PROFILES, "reblocked50")

        assertTrue(idleUntil { Ui.withText(screen(list), "reblocked0") != null })
    }

    @Test
    fun revokingASentKeyIsStoredAndLeavesTheList() {
        val viewer = backend.seedMember("keygiver", gender = "male")
        val owner = backend.seedMember("keyholder")
        viewer.keysGiven[owner.pnum] = backend.store.now()
        signIn(viewer)
        val keys = list(ListActivity.MODE_KEYS_SENT)
        revokeFromRow(keys, "keyholder", keys.getString(R.string.cm_revoke_key))

        assertTrue(idleUntil { !viewer.keysGiven.containsKey(owner.pnum) })
        assertTrue(idleUntil { Ui.withText(screen(keys), "keyholder") == null })
    }

    @Test
    fun keysSentListRecreatedShowsOneList() {
        val viewer = backend.seedMember("keyturner", gender = "male")
        val owner = backend.seedMember("keyturned")
        viewer.keysGiven[owner.pnum] = backend.store.now()
        signIn(viewer)
        val controller = Robolectric.buildActivity(ListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ListActivity::class.java).putExtra("LIST_MODE", ListActivity.MODE_KEYS_SENT)).setup()
        // `recreate` tears the activity down and builds it again from saved state, and the
        // fragment manager brings back the restored fragment.
        val keys = controller.recreate().get()

        assertTrue(idleUntil { Ui.withText(screen(keys), "keyturned") != null })
        // A single `KeysSentFragment` after recreation shows the activity did not add a second
        // list on top of the restored one.
        assertEquals(1, keys.supportFragmentManager.fragments.count { it is KeysSentFragment })
    }

    @Test
    fun keysSentListShowsAgainWhenItsViewIsRecreated() {
        val viewer = backend.seedMember("keyreturner", gender = "male")
        val owner = backend.seedMember("keyreturned")
        viewer.keysGiven[owner.pnum] = backend.store.now()
        signIn(viewer)
        val keys = listWithViewRebuilt(ListActivity.MODE_KEYS_SENT, "keyreturned")

        assertTrue(idleUntil { Ui.withText(screen(keys), "keyreturned") != null })
    }

    @Test
    fun keysSentListFetchesOneMoreBatchPerScrollToTheEnd() {
        val viewer = backend.seedMember("keypager", gender = "male")
        // 151 keys, one more than three batches of 50, with timestamps that rise in order as in
        // the blocked-list test.
        repeat(151) { viewer.keysGiven[backend.seedMember("keypaged$it").pnum] = backend.store.now() + it }
        signIn(viewer)
        val keys = list(ListActivity.MODE_KEYS_SENT)
        val rows = keys.findViewById<RecyclerView>(R.id.list)
        // The first batch is 50 rows.
        assertTrue(idleUntil { rows.adapter?.itemCount == 50 })

        // Scrolling to the last loaded row, index 49, asks for one more batch, which brings the
        // count to 100.
        rows.scrollToPosition(49)
        assertTrue(idleUntil { rows.adapter?.itemCount == 100 })
        rows.scrollToPosition(99)
        // The result is not asserted here: the wait ends once 150 rows show and the backend has
        // had no request for 500 ms, so a further fetch would already have been made.
        idleUntil { rows.adapter!!.itemCount >= 150 && backend.quietFor(500) }
        // 150 and not 151 shows that reaching the end at 99 fetched only one more batch.
        assertEquals(150, rows.adapter?.itemCount)
    }

    @Test
    fun blockFromTheMenuIsStoredAndDisablesTheProfile() {
        val viewer = backend.seedMember("blocker", gender = "male")
        val owner = backend.seedMember("blockee")
        signIn(viewer)
        val activity = openProfile(owner)

        tap(menu(activity), activity.getString(R.string.block))
        val confirm = Ui.dialog<AlertDialogFragment>(activity)
        // The confirmation names the member through the formatted `block_user_message` string.
        assertTrue(Ui.texts(Ui.window(confirm)).contains(activity.getString(R.string.block_user_message, "blockee")))
        tap(Ui.window(confirm), activity.getString(R.string.block_user))

        assertTrue(idleUntil { viewer.blocks.containsKey(owner.pnum) })
        val favorite = activity.findViewById<android.view.View>(R.id.btn_favorite)
        // Blocking turns off the favorite and message buttons once the block has been stored.
        assertTrue(idleUntil { !favorite.isEnabled })
        assertFalse(activity.findViewById<Button>(R.id.btn_send_message).isEnabled)
    }

    @Test
    fun privateKeyIsSentAndRequestedFromTheKeyMenu() {
        val viewer = backend.seedMember("keysender", gender = "male")
        val owner = backend.seedMember("keyowner")
        // Both members get a private photo before the profile opens, so there are private photos
        // on each side for a key to cover.
        backend.store.addPhoto(viewer, byteArrayOf(1, 2, 3), "private")
        backend.store.addPhoto(owner, byteArrayOf(4, 5, 6), "private")
        signIn(viewer)
        val activity = openProfile(owner)
        val key = activity.findViewById<android.view.View>(R.id.btn_private_key)

        key.performClick()
        // The key button opens a `ProfileSubMenuFragment`, whose items are tapped by their text.
        tap(Ui.window(Ui.dialog<ProfileSubMenuFragment>(activity)), "Send my private photos")
        assertTrue(idleUntil { owner.pnum in viewer.keysGiven })
        // Sending shows the `grant_key_exchange` text formatted with the owner's username.
        assertTrue(idleUntil { Ui.texts(screen(activity)).contains(activity.getString(R.string.grant_key_exchange, "keyowner")) })

        key.performClick()
        tap(Ui.window(Ui.dialog<ProfileSubMenuFragment>(activity)), "Request private photos")
        // A request is stored in the owner's `keyRequests`, under the viewer's `pnum`.
        assertTrue(idleUntil { viewer.pnum in owner.keyRequests })
        assertTrue(idleUntil { Ui.texts(screen(activity)).contains("Request sent") })
    }

    @Test
    fun reportFromTheMenuIsStoredWithItsReason() {
        val viewer = backend.seedMember("reporter", gender = "male")
        val owner = backend.seedMember("reported")
        signIn(viewer)
        val activity = openProfile(owner)

        tap(menu(activity), activity.getString(R.string.report_item))
        // The menu item starts the report screen for a result, and the test builds that screen
        // from the same intent.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MaeReportUserActivity::class.java.name, started.component?.className)
        val report = Robolectric.buildActivity(MaeReportUserActivity::class.java, started).setup().get()
        val submit = report.findViewById<Button>(R.id.submit_button)
        // The reasons appear as radio buttons once they have loaded, and submit stays off until
        // one is picked.
        assertTrue(idleUntil { Ui.views(screen(report)).any { it is RadioButton } })
        assertFalse(submit.isEnabled)

        (Ui.views(screen(report)).first { it is RadioButton } as RadioButton).performClick()
        report.findViewById<EditText>(R.id.more_details_et).setText("Asked for money")
        assertTrue(idleUntil { submit.isEnabled })
        submit.performClick()

        assertTrue(idleUntil { report.isFinishing })
        // Choosing the first reason sends the reason "1", and the stored report holds both
        // members' `pnum` values and the note as typed.
        assertEquals(mapOf("from" to viewer.pnum, "pnum" to owner.pnum, "reason" to "1", "note" to "Asked for money"), backend.store.reports.last())
    }

    @Test
    fun reportNoteLongerThanTheFormAllowsShowsItsMessage() {
        val viewer = backend.seedMember("reporter2", gender = "male")
        val owner = backend.seedMember("reported2")
        signIn(viewer)
        // Opened directly rather than from the menu, with `other_profile_pnum` naming the member
        // being reported.
        val intent = Intent(RuntimeEnvironment.getApplication(), MaeReportUserActivity::class.java).putExtra("other_profile_pnum", owner.pnum)
        val report = Robolectric.buildActivity(MaeReportUserActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { Ui.views(screen(report)).any { it is RadioButton } })

        (Ui.views(screen(report)).first { it is RadioButton } as RadioButton).performClick()
        val note = report.findViewById<EditText>(R.id.more_details_et)
        // 501 characters is one more than the 500 the form accepts.
        note.setText("x".repeat(501))

        assertTrue(idleUntil { note.error?.toString() == "At most 500 characters" })
        assertFalse(report.findViewById<Button>(R.id.submit_button).isEnabled)
        // No report for this member reaches the store.
        assertTrue(backend.store.reports.none { it["pnum"] == owner.pnum })
    }

    @Test
    fun galleryShowsTheMembersPhotosAndRequestsTheirPrivateKey() {
        val viewer = backend.seedMember("galleryfan", gender = "male")
        val owner = backend.seedMember("galleryowner")
        backend.store.addPhoto(owner, byteArrayOf(1), "public")
        backend.store.addPhoto(owner, byteArrayOf(2), "public")
        backend.store.addPhoto(owner, byteArrayOf(3), "private")
        signIn(viewer)

        val intent = Intent(RuntimeEnvironment.getApplication(), SlideshowActivity::class.java).putExtra("pnum", owner.pnum)
        val gallery = Robolectric.buildActivity(SlideshowActivity::class.java, intent).setup().get()
        // The gallery's pager is the first `ViewPager2` on the screen.
        val pager = Ui.views(screen(gallery)).filterIsInstance<ViewPager2>().first()
        // Two public photos and the locked private album.
        assertTrue(idleUntil { pager.adapter?.itemCount == 3 })

        // Index 2 is the third page, the locked private album; passing `false` skips the scroll
        // animation so the page is current at once.
        pager.setCurrentItem(2, false)
        assertTrue(idleUntil { Ui.withText(screen(gallery), gallery.getString(R.string.request_access)) != null })
        tap(screen(gallery), gallery.getString(R.string.request_access))

        assertTrue(idleUntil { viewer.pnum in owner.keyRequests })
        assertTrue(idleUntil { Ui.withText(screen(gallery), gallery.getString(R.string.button_request_sent)) != null })
    }

    /** Seeds a key request to [owner] from each of [askers], signs [owner] in and opens the key-request roll-up from the mailbox's header. */
    private fun keyRequests(owner: Member, vararg askers: Member): Pair<MainActivity, android.view.View> {
        // Each asker gets a stored key request and a `showcase_request` message with an empty body
        // from that asker to the owner.
        askers.forEach { owner.keyRequests[it.pnum] = backend.store.now(); backend.store.post(it, owner, "", "showcase_request") }
        signIn(owner)
        // Moves the main pager to its third page, where the header is expected to show the request
        // count.
        val main = MainShell.open().also { it.findViewById<ViewPager2>(R.id.pager).currentItem = 2 }
        // The header count equals the number of askers, for example "2 private photo requests" for
        // two.
        assertTrue(idleUntil { Ui.withText(screen(main), "${askers.size} private photo requests") != null })
        // This header button opens the `KeyRequestRollupFragment` dialog.
        main.findViewById<android.view.View>(R.id.dialog_actions2_second_button).performClick()
        val rollup = Ui.window(Ui.dialog<KeyRequestRollupFragment>(main))
        assertTrue(idleUntil { askers.all { Ui.withText(rollup, it.username) != null } })
        return main to rollup
    }

    /**
     * The row is taken as the parent of the asker's name text, and its grant button is tapped by
     * the `mail_row_grant` label.
     */
    private fun grant(rollup: android.view.View, asker: Member) =
        tap(Ui.withText(rollup, asker.username)!!.parent as android.view.View, rollup.context.getString(R.string.mail_row_grant))

    @Test
    fun grantingAKeyRequestFromTheMailboxRollupIsStoredAndLeavesTheList() {
        val owner = backend.seedMember("askedowner")
        val (asker, other) = listOf("asker1", "asker2").map { backend.seedMember(it, gender = "male") }
        val (main, rollup) = keyRequests(owner, asker, other)

        grant(rollup, asker)
        assertTrue(idleUntil { asker.pnum in owner.keysGiven })
        // Granting moves the asker from `keyRequests` to `keysGiven`.
        assertFalse(asker.pnum in owner.keyRequests)
        assertTrue(idleUntil { Ui.withText(rollup, "asker1") == null })
        assertTrue(Ui.withText(rollup, "asker2") != null && other.pnum in owner.keyRequests)
        // With one of two requests granted, the header count falls from 2 to 1.
        assertTrue(idleUntil { Ui.withText(screen(main), "1 private photo requests") != null })
    }

    @Test
    fun grantingARequestTheServerNoLongerHoldsShowsItsErrorAndKeepsTheRow() {
        val owner = backend.seedMember("askedgone")
        val (asker, other) = listOf("gone1", "gone2").map { backend.seedMember(it, gender = "male") }
        val (main, rollup) = keyRequests(owner, asker, other)
        // Answered meanwhile from another device: the server no longer holds the request.
        synchronized(backend.store) { owner.keyRequests.remove(asker.pnum) }

        grant(rollup, asker)
        // The refused grant shows an `AlertDialogFragment` with the `unexpected_error` text.
        assertTrue(Ui.texts(Ui.window(Ui.dialog<AlertDialogFragment>(main))).contains(main.getString(R.string.unexpected_error)))
        assertFalse(asker.pnum in owner.keysGiven)
        // The row stays in the roll-up, because only a successful grant removes it.
        assertTrue(Ui.withText(rollup, "gone1") != null)
    }
}
