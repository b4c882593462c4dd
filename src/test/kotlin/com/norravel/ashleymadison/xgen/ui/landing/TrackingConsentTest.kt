package com.norravel.ashleymadison.xgen.ui.landing

import android.content.Intent
import android.os.Looper
import android.view.View
import app.netcheck.RemoteConfigManager
import app.prefs.AppPreferences
import app.prefs.SecurePreferencesProvider
import app.settings2.AnalyticsConsentFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.splash.SplashActivity
import landing.LandingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost
import testhost.ServerTest
import testhost.Ui
import java.time.Duration

/** Job: the tracking-consent prompt of a first launch, while the server's remote config turns it on. */
@RunWith(RobolectricTestRunner::class)
class TrackingConsentTest : ServerTest() {
    @Test
    fun firstLaunchAsksForTrackingConsentOnceAndStoresTheAnswer() {
        SecurePreferencesProvider.cache.clear()
        DeviceHost.prepare()
        // The launcher's splash plays its intro; meanwhile the config that the app fetched as it started arrives.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(Ui.idleUntil { GlobalContext.get().get<RemoteConfigManager>().getFlag("AndroidTrackingPopupEnabled") })
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LandingActivity::class.java.name, next.component?.className)

        val landing = Robolectric.buildActivity(LandingActivity::class.java, next).setup().get()
        val prompt = Ui.dialog<AnalyticsConsentFragment>(landing)
        assertNull(landing.supportFragmentManager.findFragmentById(R.id.landing_container))
        Ui.window(prompt).findViewById<View>(R.id.primaryButton).performClick()
        // Once answered, the landing screen goes on to its first step, and the answer is kept.
        assertTrue(Ui.idleUntil { landing.supportFragmentManager.findFragmentById(R.id.landing_container) is LandingFragment })
        assertTrue(GlobalContext.get().get<AppPreferences>(named("app")).getBoolean("analyticsConsentAccepted"))

        // The next start shows its first step without asking again.
        val again = Robolectric.buildActivity(LandingActivity::class.java, next).setup().get()
        assertTrue(Ui.idleUntil { again.supportFragmentManager.findFragmentById(R.id.landing_container) is LandingFragment })
        assertNull(again.supportFragmentManager.findFragmentByTag("CONSENT_DIALOG"))
    }

    companion object {
        /** The server's remote config turns the prompt on before the app starts (each test's app fetches it as it starts). */
        @JvmStatic @BeforeClass fun promptOn() { backend.store.remoteConfig["AndroidTrackingPopupEnabled"] = "true" }
    }
}
