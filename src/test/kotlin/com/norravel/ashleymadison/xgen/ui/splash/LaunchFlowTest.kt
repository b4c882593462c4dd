package com.norravel.ashleymadison.xgen.ui.splash

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.prefs.SecurePreferencesProvider
import com.norravel.ashleymadison.mae.MaeMainActivity
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import landing.LandingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testhost.ServerTest

/**
 * Launch and routing: the launcher's splash plays its intro and hands over to the landing
 * screen (or, for a conversation push, to the message screen), and the landing screen, run against
 * the stand-in server, settles on its first step.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest : ServerTest() {
    private fun splashTarget(intent: Intent): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The intro is frames x first-frame duration long; idling past it ends the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun splashOpensLandingWhichShowsItsFirstStep() {
        // A first launch: no stored session (the stores' cache outlives earlier tests in this sandbox).
        SecurePreferencesProvider.cache.clear()
        // A device has an ANDROID_ID (sent as x-device-id); Robolectric's starts unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "b2c3d4e5f6a7b8c9")
        val next = splashTarget(Intent())
        assertEquals(LandingActivity::class.java.name, next.component?.className)

        val landing = Robolectric.buildActivity(LandingActivity::class.java, next).setup().get()
        // Visitor id and the sign-up gatekeeper come from the server before the first step shows.
        val deadline = System.currentTimeMillis() + 10_000
        while (landing.supportFragmentManager.findFragmentById(R.id.landing_container) == null &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(landing.supportFragmentManager.findFragmentById(R.id.landing_container) is LandingFragment)
        assertEquals(1, backend.store.visitorIds.size)
    }

    @Test
    fun conversationPushOpensTheMessageScreenWithItsMember() {
        val next = splashTarget(Intent().putExtra("conversation", "1").putExtra("pnum", "12345"))
        assertEquals(MaeMainActivity::class.java.name, next.component?.className)
        assertEquals("12345", next.getStringExtra("pnum"))
        assertTrue(next.getBooleanExtra("conversation", false))
    }
}
