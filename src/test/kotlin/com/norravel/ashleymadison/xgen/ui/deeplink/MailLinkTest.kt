package com.norravel.ashleymadison.xgen.ui.deeplink

import android.content.Intent
import android.net.Uri
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testhost.DeviceHost
import testhost.ServerTest
import testhost.Ui

/**
 * Job: a link from an e-mail opens the app. The link's session id signs the member in and the main screen opens at
 * the link's destination; a session the server does not know leads to Landing.
 */
@RunWith(RobolectricTestRunner::class)
class MailLinkTest : ServerTest() {
    @Before fun device() = DeviceHost.prepare()

    private fun open(link: String) =
        Robolectric.buildActivity(HandleIntentFromMailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun mailLinkSignsTheMemberInAndOpensTheMainScreenAtItsDestination() {
        val member = backend.seedMember("mailed")
        val main = Ui.started(open(backend.store.mailAppLink(member, "You have new mail", "inbox").link), MainActivity::class.java)
        assertEquals("MESSAGES", main?.getStringExtra("deep_link_destination"))
        assertEquals(member.pnum, org.koin.core.context.GlobalContext.get()
            .get<com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository>().getProfile()?.pnum)
    }

    @Test
    fun linkWithAnUnknownSessionLeadsToLanding() {
        assertNotNull(Ui.started(open("https://www.service.example/inbox?access_token=unknown"), LandingActivity::class.java))
    }
}
