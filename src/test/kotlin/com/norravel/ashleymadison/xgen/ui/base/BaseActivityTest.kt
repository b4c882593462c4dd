/*
 * Drives the behaviour BaseActivity provides through ProfileNotFoundActivity, used as a host
 * screen, with Koin objects taken from the global context the application started. The lock test
 * sends the foreground broadcast through LocalBroadcastManager twice, before and after sign-in,
 * and reads which activities the screen started. The network test calls NetworkMonitor's callbacks
 * directly and finds the dialog by its tag. The countdown test records the tick and finished
 * broadcasts while the main looper's clock is advanced.
 */
package com.norravel.ashleymadison.xgen.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.PinLockManager
import app.core.UpsellTimer
import app.netcheck.NetworkMonitor
import com.norravel.ashleymadison.xgen.ui.applock.MaeAppLockActivity
import com.norravel.ashleymadison.xgen.ui.error.NoNetworkDialog
import com.norravel.ashleymadison.xgen.ui.error.ProfileNotFoundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import testhost.DeviceHost
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui
import java.time.Duration

/**
 * What every screen inherits from BaseActivity: the app lock on return to the foreground only for a signed-in member
 * with a PIN, and the no-network dialog that follows the network monitor; and the upsell countdown the offers watch.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest : ServerTest() {
    /**
     * A getter, so each access reads the Koin context that is current for the running test.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun foregroundLocksTheScreenOnlyForASignedInMemberWithAPin() {
        DeviceHost.prepare()
        // The PIN is set before any sign-in, so the first broadcast shows that a PIN alone does
        // not lock the screen.
        koin.get<PinLockManager>().setLockPassword("1234")
        val screen = Robolectric.buildActivity(ProfileNotFoundActivity::class.java).setup().get()
        val foreground = Intent("com.ashleymadison.mobile.action.BECAME_FOREGROUND")
        LocalBroadcastManager.getInstance(screen).sendBroadcast(foreground)
        // Local broadcasts are delivered through the main looper, so it must be idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes what it returns; null means no activity was started.
        assertNull("no session, no lock", shadowOf(screen).nextStartedActivity)

        SignIn.member(backend, backend.seedMember("lockedmember"))
        LocalBroadcastManager.getInstance(screen).sendBroadcast(foreground)
        shadowOf(Looper.getMainLooper()).idle()
        // After sign-in, the same broadcast starts the lock screen.
        assertEquals(MaeAppLockActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Because the previous read consumed the lock intent, a second null read shows that
        // exactly one lock screen was started.
        assertNull("one lock screen", shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun lostNetworkShowsTheNoNetworkDialogUntilANetworkReturns() {
        DeviceHost.prepare()
        val screen = Robolectric.buildActivity(ProfileNotFoundActivity::class.java).setup().get()
        // A shadow Network handle, passed to the monitor's callbacks as if the system had reported
        // it.
        val network = ShadowNetwork.newInstance(1)
        NetworkMonitor.onLost(network)
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up by the tag the base screen shows it under.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("TAG_NO_NETWORK_DIALOG") is NoNetworkDialog)
        NetworkMonitor.onAvailable(network)
        // Dismissal may be posted to a later looper turn, so the test polls with idleUntil instead
        // of idling once.
        assertTrue(Ui.idleUntil { screen.supportFragmentManager.findFragmentByTag("TAG_NO_NETWORK_DIALOG") == null })
    }

    @Test
    fun upsellCountdownTicksThenTellsTheOffersItEnded() {
        DeviceHost.prepare()
        SignIn.member(backend, backend.seedMember("offermember"))
        val heard = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Tick broadcasts carry upsell_timer_sec; the finished broadcast does not, so it
                // is recorded as "finished".
                heard += intent.getStringExtra("upsell_timer_sec")?.let { "tick $it" } ?: "finished"
            }
        }
        // the actions the rebuy and bonus-upsell offers listen for
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, IntentFilter().apply {
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
        })
        val timer = koin.get<UpsellTimer>()
        // 2500 acts as milliseconds here: the first tick reports "02", and idling three seconds
        // passes the end.
        timer.startCountdown(2500)
        assertTrue(!timer.isExpired)
        // Advancing the looper's clock runs the countdown's scheduled callbacks without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("tick 02", heard.first())
        assertEquals("finished", heard.last())
        assertTrue(timer.isExpired)
        // Once the countdown ends, expiryTime is reset to -1.
        assertEquals(-1L, timer.expiryTime)
    }
}
