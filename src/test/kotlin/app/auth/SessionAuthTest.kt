/*
 * Seeds a member on the test backend and stores its access and refresh tokens in the "shared"
 * AppPreferences. Each test then calls getProfileAsync through the Koin-provided MainApi. It
 * checks the stored tokens and whether LandingActivity was started with a logout reason.
 */
package app.auth

import android.content.Intent
import api.MainApi
import app.prefs.AppPreferences
import app.session2.LogoutReason
import backend.Member
import backend.Token
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost
import testhost.ServerTest

/** The client stack's session rules: 401 refreshes once and retries, a failed refresh or a 403 ends the session. */
@RunWith(RobolectricTestRunner::class)
class SessionAuthTest : ServerTest() {
    @Before fun device() = DeviceHost.prepare()

    /**
     * These are getters, so each use resolves from the Koin context that is current at that
     * moment.
     */
    private val koin get() = GlobalContext.get()
    private val session get() = koin.get<AppPreferences>(named("shared"))

    /**
     * The access token is stored through setToken and the refresh token under "refreshToken".
     */
    private fun signIn(username: String): Pair<Member, Token> {
        val m = backend.store.seedMember(username)
        val t = backend.store.issue(m)
        session.setToken(t.access)
        session.putString("refreshToken", t.refresh)
        return m to t
    }

    /**
     * runCatching turns a thrown failure into a Result, which the tests check with isFailure.
     */
    private fun profileCall() = runCatching { runBlocking { koin.get<MainApi>().getProfileAsync() } }

    private fun landingReason(): LogoutReason? {
        // nextStartedActivity takes the recorded start off the queue; no start gives null, meaning
        // the session was kept.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: return null
        assertEquals(LandingActivity::class.java.name, intent.component?.className)
        return intent.getParcelableExtra("session_clear_reason")
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnceAndTheCallRetried() {
        val (m, t) = signIn("expiring")
        // Moving the backend clock one second past the access lifetime leaves the stored token
        // expired before the call.
        backend.store.advance(backend.store.accessTtlSeconds + 1)
        val result = profileCall()
        assertEquals(m.pnum, result.getOrThrow().profile.pnum)
        assertNotEquals(t.access, session.getString("token"))
        // The refresh rotates the token, so the old refresh token cannot be used again.
        assertTrue("old refresh token must be spent", t.revoked)
        assertEquals(null, landingReason())
    }

    @Test
    fun failedRefreshEndsTheSession() {
        val (_, t) = signIn("revoked")
        // With its refresh token revoked, the refresh attempt fails.
        backend.store.revoke(t.refresh)
        assertTrue(profileCall().isFailure)
        assertEquals(LogoutReason.TIMEOUT, landingReason())
        assertEquals("", session.getString("token"))
    }

    @Test
    fun forbiddenAnswerEndsTheSessionAsSuspended() {
        val (m, _) = signIn("suspended")
        // This is set after sign-in, so the token is still valid but the profile call is refused.
        m.suspended = true
        assertTrue(profileCall().isFailure)
        assertEquals(LogoutReason.ACCOUNT_SUSPENDED, landingReason())
    }
}
