/*
 * Drives HandleIntentFromMailActivity with VIEW intents built from link strings, against the
 * server that ServerTest exposes as backend, and checks where each link leads. Each test opens the
 * activity through open(), which runs its lifecycle through setup() so the intent is handled
 * before any assertion. Results are read from the activity it starts, from objects in the Koin
 * graph (the profile repository and the shared preferences), and from whether the activity is
 * finishing.
 */
package com.norravel.ashleymadison.xgen.ui.deeplink

import android.content.Intent
import android.net.Uri
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testhost.SignIn
import testhost.DeviceHost
import testhost.ServerTest
import testhost.Ui

/**
 * Job: a link from an e-mail opens the app. The link's session id signs the member in and the main screen opens at
 * the link's destination; a session the server does not know leads to Landing.
 */
@RunWith(RobolectricTestRunner::class)
class MailLinkTest : ServerTest() {
    /**
     * Runs before each test, so the device is prepared before open() builds the activity.
     */
    @Before fun device() = DeviceHost.prepare()

    /**
     * Puts the link in the data of an ACTION_VIEW intent and returns the activity after setup(),
     * which has run create, start and resume, so the intent has already been acted on.
     */
    private fun open(link: String) =
        Robolectric.buildActivity(HandleIntentFromMailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun mailLinkSignsTheMemberInAndOpensTheMainScreenAtItsDestination() {
        val member = backend.seedMember("mailed")
        // The server's store builds a link for the seeded member with a subject and the inbox
        // destination; Ui.started looks for a MainActivity started from the mail activity and may
        // give null, hence the safe call below.
        val main = Ui.started(open(backend.store.mailAppLink(member, "You have new mail", "inbox").link), MainActivity::class.java)
        // The link's inbox destination reaches MainActivity as the extra value MESSAGES.
        assertEquals("MESSAGES", main?.getStringExtra("deep_link_destination"))
        // The profile the app now holds has the seeded member's pnum, which shows the link's
        // session signed them in.
        assertEquals(member.pnum, org.koin.core.context.GlobalContext.get()
            .get<com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository>().getProfile()?.pnum)
    }

    @Test
    fun linkWithoutAQueryClosesAndLeavesTheMemberSignedIn() {
        SignIn.member(backend, backend.seedMember("plainlink"))
        // The preferences qualified as shared hold the session token; it is read before the link
        // is opened so it can be compared afterwards.
        val session = org.koin.core.context.GlobalContext.get().get<AppPreferences>(named("shared"))
        val token = session.getString("token")
        // This link has no query string, so it carries no access_token.
        val activity = open("https://www.service.example/inbox")
        assertTrue(activity.isFinishing)
        // Nothing is started; the activity only closes.
        assertNull(shadowOf(activity).nextStartedActivity)
        // The token is unchanged, so the plain link neither signed the member out nor replaced the
        // session.
        assertEquals(token, session.getString("token"))
    }

    @Test
    fun linkWithAnUnknownSessionLeadsToLanding() {
        // An access_token the server does not know makes the mail activity start LandingActivity.
        assertNotNull(Ui.started(open("https://www.service.example/inbox?access_token=unknown"), LandingActivity::class.java))
    }
}
