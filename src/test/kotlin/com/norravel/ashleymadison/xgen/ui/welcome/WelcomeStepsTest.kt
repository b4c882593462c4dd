/*
 * Walks the welcome pager's steps after sign-in and checks the answers the server stores on the
 * member. Each test prepares the device, signs in a seeded member and builds `WelcomeActivity`. It
 * then moves through pages with the step's own buttons or the header's Next, and waits on
 * `pager.currentItem` for each move. The location test also sets up the device's location through
 * the shadow `LocationManager`. The photo test returns a camera result to the activity by hand.
 */
package com.norravel.ashleymadison.xgen.ui.welcome

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import android.widget.EditText
import app.welcome.tellmore.TellUsMoreFragment
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity
import onboarding.photo.OnboardingPhotoFragment
import testhost.ServerTest
import welcome.WelcomeQuickReplyFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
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
import testhost.SignIn
import testhost.Ui

/** The welcome steps after sign-up (or, with the winkReplyAll extra, quick reply alone); the location step shares the device's location with the server. */
@RunWith(RobolectricTestRunner::class)
class WelcomeStepsTest : ServerTest() {
    @Test
    fun locationStepTurnsOnCurrentLocationAndSendsTheFix() {
        DeviceHost.prepare()
        val member = SignIn.member(backend, backend.seedMember("welcomer"))
        val app = RuntimeEnvironment.getApplication()
        // The location step needs fine-location permission, location enabled on the device and an
        // enabled network provider before the fix sent later can reach it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val pager = Ui.views(welcome.window.decorView).filterIsInstance<ViewPager2>().single()
        assertTrue(Ui.idleUntil { welcome.findViewById<View>(R.id.action)?.isShown == true })
        // Tapping the location step's action both stores `use_current_location` on the server and
        // moves the pager to the photo step at index 1.
        welcome.findViewById<View>(R.id.action).performClick()
        assertTrue(Ui.idleUntil { pager.currentItem == 1 && member.profileOptions["use_current_location"] == true })

        // The simulated fix comes from the network provider enabled above, and the app sends its
        // coordinates to the server.
        shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 40.75; longitude = -73.99 })
        assertTrue(Ui.idleUntil { member.lat == 40.75 })
        // A delta of 0.0 requires the longitude to be stored exactly as sent.
        assertEquals(-73.99, member.lng, 0.0)
    }

    @Test
    fun tellUsMoreAndQuickReplyStoreTheAnswersAndMoveOn() {
        DeviceHost.prepare()
        val member = SignIn.member(backend, backend.seedMember("teller"))
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val pager = Ui.views(welcome.window.decorView).filterIsInstance<ViewPager2>().single()
        // The user skips the location and photo steps with the header's Next; the photo step's first Next shows its
        // second page (the member's card without a photo) and the next one moves on.
        val next = welcome.findViewById<View>(R.id.pager_with_indicator_header_layout)
        next.performClick()
        assertTrue(Ui.idleUntil { pager.currentItem == 1 })
        next.performClick()
        assertTrue(Ui.idleUntil { welcome.findViewById<View>(R.id.relative_button_list_content).isShown })
        next.performClick()
        assertTrue(Ui.idleUntil { pager.currentItem == 2 })
        val step = welcome.supportFragmentManager.fragments.filterIsInstance<TellUsMoreFragment>().single().requireView()
        step.findViewById<EditText>(R.id.progress_form_edit_text).setText("Candlelit dinners")
        step.findViewById<View>(R.id.progress_form_button).performClick()
        assertTrue(Ui.idleUntil { pager.currentItem == 3 })
        assertEquals("Candlelit dinners", member.intimateDesiresText)
        // Submitting this step also stores `opt_in_lookingformatch` as true.
        assertEquals(true, member.profileOptions["opt_in_lookingformatch"])

        // Quick reply: an own reply can be sent only once it holds more than blanks.
        val reply = welcome.supportFragmentManager.fragments.filterIsInstance<WelcomeQuickReplyFragment>().single().requireView()
        val send = reply.findViewById<View>(R.id.button)
        reply.findViewById<View>(R.id.check_box_first).performClick()
        reply.findViewById<EditText>(R.id.edit_text).setText("   ")
        // Three spaces alone leave send disabled.
        assertFalse(send.isEnabled)
        reply.findViewById<EditText>(R.id.edit_text).setText("Busy now, write soon ")
        send.performClick()
        // The trailing space typed before is trimmed from the stored text.
        assertTrue(Ui.idleUntil { pager.currentItem == 4 && member.quickReplyText == "Busy now, write soon" })
        // The option stored for this choice is "3".
        assertEquals("3", member.quickReplyOption)
    }

    @Test
    fun winkReplyAllOpensAtQuickReplyAndSendingGoesToTheMainScreen() {
        DeviceHost.prepare()
        val member = SignIn.member(backend, backend.seedMember("replyall"))
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, Intent().putExtra("winkReplyAll", true)).setup().get()
        val pager = Ui.views(welcome.window.decorView).filterIsInstance<ViewPager2>().single()
        val reply = welcome.supportFragmentManager.fragments.filterIsInstance<WelcomeQuickReplyFragment>().singleOrNull()?.view
        // Checked right after setup, with no idling: with `winkReplyAll` the pager starts at index
        // 3 and the quick-reply view is already showing.
        assertTrue(pager.currentItem == 3 && reply?.isShown == true)
        reply!!.findViewById<View>(R.id.check_box_first).performClick()
        reply.findViewById<EditText>(R.id.edit_text).setText("Back soon")
        reply.findViewById<View>(R.id.button).performClick()
        assertTrue(Ui.idleUntil { member.quickReplyText == "Back soon" })
        // In this mode sending leads straight to `MainActivity` instead of moving to a later step.
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity?.component?.className)
    }

    @Test
    fun photoStepOpensTheCameraAndMovesOnOnceThePhotoIsUp() {
        DeviceHost.prepare()
        SignIn.member(backend, backend.seedMember("photographer"))
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val pager = Ui.views(welcome.window.decorView).filterIsInstance<ViewPager2>().single()
        welcome.findViewById<View>(R.id.pager_with_indicator_header_layout).performClick()
        assertTrue(Ui.idleUntil { pager.currentItem == 1 })
        val add = welcome.supportFragmentManager.fragments.filterIsInstance<OnboardingPhotoFragment>().single().requireView()
            .findViewById<View>(R.id.relative_button_list_button)
        // Without the camera permission the camera does not open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        add.performClick()
        // The permission answer is delivered by hand with the request code the tap used, since
        // nothing answers the request otherwise.
        welcome.onRequestPermissionsResult(shadowOf(welcome).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        // A refusal shows the `PHOTO_UPLOAD_PERMISSION_CAMERA` text as a toast.
        assertEquals(welcome.getString(R.string.PHOTO_UPLOAD_PERMISSION_CAMERA), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        add.performClick()
        val camera = Ui.started(welcome, MaeCameraActivity::class.java)!!
        // An OK result with an empty intent is enough to move the pager to index 2.
        shadowOf(welcome).receiveResult(camera, android.app.Activity.RESULT_OK, android.content.Intent())
        assertTrue(Ui.idleUntil { pager.currentItem == 2 })
    }
}
