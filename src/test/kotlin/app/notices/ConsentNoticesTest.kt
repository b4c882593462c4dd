package app.notices

import app.signup.legalupdates.NewTermsDialogFragment
import backend.Backend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testhost.DeviceHost
import testhost.MainShell
import testhost.SignIn
import testhost.Ui

/**
 * Jobs: the notices a signed-in member must answer on opening the app — a pending legal update shows the new-terms
 * dialog over the screen, and accepting it is stored by the server.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentNoticesTest {

    @Before fun device() = DeviceHost.prepare()

    private fun model(name: String, value: String? = null, label: String = "") = mapOf("name" to name, "value" to value, "label" to label)

    @Test
    fun pendingLegalUpdateShowsTheNewTermsDialogAndAcceptingItIsStored() {
        val member = backend.seedMember("terms")
        member.legalUpdates += listOf(model("show_new_terms", "true"), model("update_model_header", label = "We updated our terms"),
            model("update_model_cta", label = "I accept"), model("legal_prompt", "1", "I agree to the new terms"),
            model("version_legal_prompt", "7"))
        SignIn.member(backend, member)
        val main = MainShell.open()

        val dialog = Ui.dialog<NewTermsDialogFragment>(main)
        assertTrue(Ui.idleUntil { Ui.withText(Ui.window(dialog), "We updated our terms") != null })
        Ui.tap(Ui.window(dialog), "I accept")

        assertTrue(Ui.idleUntil { member.legalConsents.isNotEmpty() && dialog.dialog == null })
        assertEquals("7", member.legalConsents.single()["version_legal_prompt"])
        assertTrue(member.legalUpdates.isEmpty())
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic @BeforeClass fun startServer() { backend = Backend.start() }

        @JvmStatic @AfterClass fun stopServer() = backend.shutdown()
    }
}
