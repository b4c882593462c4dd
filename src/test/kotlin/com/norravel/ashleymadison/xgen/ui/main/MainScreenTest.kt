package com.norravel.ashleymadison.xgen.ui.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import app.auth.TokenRepository
import backend.Backend
import com.norravel.ashleymadison.mae.MaeMainActivity
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.norravel.ashleymadison.xgen.ui.verification.VerificationActivity
import verification.VerificationScreenType
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost

/**
 * Job: the home screen. A signed-in member opens MainActivity: the pager starts on Discover (page 1)
 * and the side menu's header shows the member's name and profile number from the server. The
 * identity-verification screen opens for the selfie check. A conversation push (the older main
 * screen, as the splash routes it) opens the conversation with the member who wrote.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /** Signs [username] in against the stand-in server: its tokens are stored and its profile cached, as after log-in. */
    private fun signIn(username: String): String {
        val member = backend.seedMember(username)
        val token = backend.store.issue(member)
        DeviceHost.prepare()
        // Picasso takes its context from its manifest provider, which Robolectric does not start.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val koin = GlobalContext.get()
        koin.get<TokenRepository>().saveSession(SocialLoginResponse(accessToken = token.access, refreshToken = token.refresh, expiresIn = 3600))
        runBlocking { koin.get<ProfileRepository>().getProfileFromApi().getOrThrow() }
        return member.pnum
    }

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun signedInMemberLandsOnDiscoverWithTheirNameInTheMenu() {
        val pnum = signIn("shellmember")

        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("bypass_app_lock", true)).setup().get()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        val name = activity.findViewById<TextView>(R.id.count_text)
        idleUntil { name.text.toString() == "shellmember" }

        assertEquals(1, pager.currentItem)
        assertEquals("shellmember", name.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.footer_label).text.contains(pnum))
    }

    @Test
    fun verificationScreenOpensForTheSelfieCheck() {
        signIn("shellselfie")

        val intent = VerificationActivity.createIntent(RuntimeEnvironment.getApplication(), VerificationScreenType.SELFIE)
        val activity = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
        idleUntil(2_000) { false }

        assertFalse(activity.isFinishing)
    }

    @Test
    fun conversationPushOpensThatMembersConversation() {
        val sender = backend.seedMember("pushsender")
        signIn("pushreader")

        val intent = Intent(RuntimeEnvironment.getApplication(), MaeMainActivity::class.java)
            .putExtra("conversation", true).putExtra("pnum", sender.pnum)
        val activity = Robolectric.buildActivity(MaeMainActivity::class.java, intent).setup().get()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MaeConversationActivity::class.java.name, opened.component?.className)
        assertEquals(sender.pnum, opened.getParcelableExtra<Profile>("profile")?.pnum)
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
