/*
 * Opens the main shell for a seeded member with pending notices and checks the dialogs and forms
 * they lead to. Results are read back from the member's records on the test backend. Legal updates
 * are given as name, value and label models. The GDPR case seeds a member in gb with a postal code
 * and gdprPending set.
 */
package app.notices

import app.binding.DetailsScrollBinding
import app.binding.FormScrollBinding
import app.gdpr.GdprFragment
import app.signup.legalupdates.NewTermsDialogFragment
import backend.Data
import com.norravel.ashleymadison.xgen.ui.gdpr.GdprExistingUserModelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testhost.DeviceHost
import testhost.MainShell
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui

/**
 * Jobs: the notices a signed-in member must answer on opening the app — a pending legal update shows the new-terms
 * dialog over the screen, and accepting it is stored by the server; a member in the EU whose GDPR consent is pending
 * is sent to the GDPR form, where what they seek and the offer e-mails are confirmed and stored.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentNoticesTest : ServerTest() {
    @Before fun device() = DeviceHost.prepare()

    /**
     * Builds one legal-update entry with name, value and label; value defaults to null and label
     * to an empty string.
     */
    private fun model(name: String, value: String? = null, label: String = "") = mapOf("name" to name, "value" to value, "label" to label)

    @Test
    fun pendingLegalUpdateShowsTheNewTermsDialogAndAcceptingItIsStored() {
        val member = backend.seedMember("terms")
        // The header and cta labels are the texts the test waits for and taps, and
        // version_legal_prompt's value "7" comes back in the stored consent.
        member.legalUpdates += listOf(model("show_new_terms", "true"), model("update_model_header", label = "We updated our terms"),
            model("update_model_cta", label = "I accept"), model("legal_prompt", "1", "I agree to the new terms"),
            model("version_legal_prompt", "7"))
        SignIn.member(backend, member)
        val main = MainShell.open()

        val dialog = Ui.dialog<NewTermsDialogFragment>(main)
        assertTrue(Ui.idleUntil { Ui.withText(Ui.window(dialog), "We updated our terms") != null })
        Ui.tap(Ui.window(dialog), "I accept")

        // Waits both for the stored consent and for the fragment to drop its Dialog, which is how
        // dismissal shows.
        assertTrue(Ui.idleUntil { member.legalConsents.isNotEmpty() && dialog.dialog == null })
        assertEquals("7", member.legalConsents.single()["version_legal_prompt"])
        // Accepting also clears the member's pending updates on the server.
        assertTrue(member.legalUpdates.isEmpty())
    }

    @Test
    fun aLegalUpdateWithoutItsPromptShowsAnErrorAndStopsLoading() {
        val member = backend.seedMember("noprompt")
        // Only the flag and header are given, with no legal_prompt or version entry.
        member.legalUpdates += listOf(model("show_new_terms", "true"), model("update_model_header", label = "We updated our terms"))
        SignIn.member(backend, member)
        val dialog = Ui.dialog<NewTermsDialogFragment>(MainShell.open())
        assertTrue(Ui.idleUntil { Ui.withText(Ui.window(dialog), "Something went wrong. Please try again.") != null })
        // The details section stays hidden once the error is shown.
        assertFalse(DetailsScrollBinding.bind(dialog.requireView()).details.root.isShown)
    }

    @Test
    fun pendingGdprConsentOpensTheFormAndTheChoicesAreStored() {
        val member = backend.seedMember("gdpr", country = "gb", postalCode = "SW1A1AA").apply { gdprPending = true }
        SignIn.member(backend, member)
        // Opening main starts the GDPR form; a null result from Ui.started fails the test with a
        // clear message.
        val intent = Ui.started(MainShell.open(), GdprExistingUserModelActivity::class.java) ?: throw AssertionError("no GDPR form")
        val gdpr = Robolectric.buildActivity(GdprExistingUserModelActivity::class.java, intent).setup().get()
        val form = FormScrollBinding.bind(MainShell.shown<GdprFragment>(gdpr, com.norravel.ashleymadison.xgen.R.id.new_terms_container).requireView())
        // The form is ready once its second section shows and the spinner has more than one entry.
        assertTrue(Ui.idleUntil { form.secondLayout.isShown && form.spinner.count > 1 })

        // The last spinner entry is chosen, and the test waits for the subtitle to show the same
        // item.
        form.spinner.setSelection(form.spinner.count - 1)
        Ui.idleUntil { form.subtitleText.text == form.spinner.selectedItem }
        form.checkBox.performClick()
        form.button.performClick()

        assertTrue(Ui.idleUntil { gdpr.isFinishing })
        // The chosen label must equal the backend's seeking table entry for the id now stored on
        // the member.
        assertEquals(form.spinner.selectedItem, Data.seeking[member.seekingId])
        // The checkbox turns on offer e-mails, which are stored as notifyOffer.
        assertEquals(true, member.contactOptions["notifyOffer"])
        assertTrue(!member.gdprPending)
    }
}
