package com.norravel.ashleymadison.xgen.ui.credits

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.alertdialog.AlertDialogFragment
import app.auth.TokenRepository
import backend.Backend
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.squareup.picasso.PicassoProvider
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testhost.DeviceHost
import org.robolectric.Shadows.shadowOf

/**
 * Jobs: buying credits and the conversation screen, for a signed-in member against the server
 * stand-in. There is no Play Store here, so the credits screen must end on its billing failure path
 * (nothing is granted); the conversation opens on the other member with their name in the header.
 */
@RunWith(RobolectricTestRunner::class)
class CreditsAndConversationScreensTest {

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun prepareHost() {
        DeviceHost.prepare()
        // Robolectric creates none of the manifest's content providers; Picasso takes its context from its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    private fun signIn(username: String) {
        val member = backend.seedMember(username)
        val token = backend.store.issue(member)
        val koin = GlobalContext.get()
        koin.get<TokenRepository>().saveSession(SocialLoginResponse(accessToken = token.access, refreshToken = token.refresh, expiresIn = 3600))
        runBlocking { koin.get<ProfileRepository>().getProfileFromApi().getOrThrow() }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun creditsScreenEndsOnTheBillingFailurePathWithoutAPlayStore() {
        signIn("creditsbuyer")
        val activity = Robolectric.buildActivity(CreditsActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("TAG_ALERT_DIALOG_FRAGMENT") != null }

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("TAG_ALERT_DIALOG_FRAGMENT") as? AlertDialogFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun conversationOpensOnTheOtherMember() {
        val other = backend.seedMember("penpal")
        signIn("writer")
        val profile = runBlocking { GlobalContext.get().get<ProfileRepository>().getOtherProfiles(other.pnum).getOrThrow() }.profiles.first()

        val intent = Intent(RuntimeEnvironment.getApplication(), MaeConversationActivity::class.java)
            .putExtra("profile", profile)
        val activity = Robolectric.buildActivity(MaeConversationActivity::class.java, intent).setup().get()
        idleUntil { activity.window.decorView.texts().contains("penpal") }

        assertFalse(activity.isFinishing)
        assertTrue(activity.window.decorView.texts().contains("penpal"))
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startServer() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = backend.shutdown()
    }
}
