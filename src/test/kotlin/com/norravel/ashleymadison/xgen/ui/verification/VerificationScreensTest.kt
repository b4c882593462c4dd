package com.norravel.ashleymadison.xgen.ui.verification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GenericDialogFragment
import app.prefs.AppPreferences
import app.verify.ui.VerifiedMemberDialogFragment
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.ui.InquiryActivity
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.discover.DiscoverHostActivity
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.InquiryServiceProvider
import service.StandInInquiryService
import testhost.DeviceHost
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui
import verification.VerificationScreenType
import java.time.Duration

/**
 * Identity verification: the screen asks the server (stand-in) for an inquiry, runs it in the SDK copy
 * against the provider's stand-in, and handles the SDK's complete, cancel and error results.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationScreensTest : ServerTest() {
    private lateinit var provider: StandInInquiryService

    @Before
    fun setUp() {
        DeviceHost.prepare()
        provider = StandInInquiryService()
        InquiryServiceProvider.service = provider
    }

    private fun open(type: VerificationScreenType): VerificationActivity = Robolectric.buildActivity(VerificationActivity::class.java,
        VerificationActivity.createIntent(RuntimeEnvironment.getApplication(), type)).setup().get()

    /** Taps "Verify Now", then runs the SDK screen the app launches until it ends with a result: [steps] drive it. */
    private fun verify(screen: VerificationActivity, steps: InquiryActivity.() -> Unit) {
        assertTrue(Ui.idleUntil { Ui.withText(Ui.screen(screen), "Verify Now") != null })
        Ui.tap(Ui.screen(screen), "Verify Now")
        assertTrue(Ui.idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val started = shadowOf(screen).nextStartedActivityForResult
        val sdk = Robolectric.buildActivity(InquiryActivity::class.java, started.intent).setup().get()
        sdk.steps()
        assertTrue(Ui.idleUntil { sdk.isFinishing })
        shadowOf(screen).receiveResult(started.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The SDK screen's component [name], once shown. */
    private fun InquiryActivity.view(name: String): View {
        assertTrue(Ui.idleUntil { runner.viewFor(name) != null })
        return runner.viewFor(name)!!
    }

    private fun InquiryActivity.click(name: String) = (view(name) as Button).performClick()

    /** The member fills in the provider's steps and submits them. */
    private val complete: InquiryActivity.() -> Unit = {
        ((view("name_full") as LinearLayout).getChildAt(0) as EditText).setText("Ann Lee")
        click("continue")
        click("submit")
    }

    private fun loadingShown(screen: VerificationActivity) = screen.supportFragmentManager.findFragmentByTag("TAG_LOADING_DIALOG_FRAGMENT")?.isAdded == true

    @Test
    fun selfieVerificationCancelledThenCompletedThroughTheSdk() {
        val me = SignIn.member(backend, backend.seedMember("selfietaker", gender = "male"))
        val screen = open(VerificationScreenType.SELFIE)

        verify(screen) { click("cancel") }
        // The server opened a selfie inquiry; cancelling leaves the screen open to try again.
        val first = me.inquiries.keys.single()
        assertEquals("LIVE_SELFIE" to "PENDING", me.inquiries[first] to me.verification["LIVE_SELFIE"])
        assertFalse(screen.isFinishing)
        assertFalse(loadingShown(screen))

        verify(screen, complete)
        // A second inquiry ran to its end with what the member typed; the screen closes (only the age check waits
        // for the server's verdict) and the prompt is not offered again.
        val second = me.inquiries.keys.last()
        assertEquals("Ann Lee", provider.acceptedValues(second)["name_full"])
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(GlobalContext.get().get<AppPreferences>(named("temp")).getBoolean("verificationSkippedOrStarted", false))
    }

    @Test
    fun theAgeCheckCannotBeSkippedAndEndsWhenTheServerApprovesTheId() {
        val me = SignIn.member(backend, backend.seedMember("agechecked"))
        val screen = open(VerificationScreenType.AGE)
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.isFinishing)

        verify(screen, complete)
        // The app asks for its profile until the server holds the provider's verdict, waiting longer each time.
        assertEquals("PENDING", me.verification["GOV_ID_SELFIE"])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(screen.isFinishing)
        me.verification["GOV_ID_SELFIE"] = "APPROVED"
        assertTrue(Ui.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun anAgeCheckTheServerNeverApprovesEndsInLoggingOut() {
        SignIn.member(backend, backend.seedMember("neverapproved"))
        val screen = open(VerificationScreenType.AGE)
        verify(screen, complete)
        // Six asks, with waits of 1 to 32 seconds.
        Ui.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); screen.supportFragmentManager.fragments.any { it is GenericDialogFragment } }
        val dialog = Ui.dialog<GenericDialogFragment>(screen)
        assertTrue("Verification Error" in Ui.texts(Ui.window(dialog)))
        Ui.tap(Ui.window(dialog), "Log Out and Retry")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(Ui.idleUntil { app.peekNextStartedActivity()?.component?.className == LandingActivity::class.java.name })
    }

    @Test
    fun anInquiryTheSdkCannotRunShowsTheErrorMessage() {
        SignIn.member(backend, backend.seedMember("idholder"))
        // The provider's template asks for a government-ID capture, which this copy of the SDK does not carry.
        InquiryServiceProvider.service = StandInInquiryService(listOf(StandInInquiryService.TemplateStep(NextStep.GovernmentId("government_id"))))
        val screen = open(VerificationScreenType.GOV_ID)
        verify(screen) {}
        val message = "Looks like something went wrong. Please try again."
        assertTrue(Ui.idleUntil { Ui.withText(Ui.screen(screen), message) != null })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aVerifiedBadgeOnDiscoverExplainsTheMembersVerification() {
        SignIn.member(backend, backend.seedMember("badgeviewer", postalCode = "94103"))
        backend.seedMember("verifiedguy", gender = "male", postalCode = "94103").verification["GOV_ID_SELFIE"] = "APPROVED"
        val host = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        val list = host.findViewById<RecyclerView>(R.id.discover_list)
        val card = { Ui.views(list).firstOrNull { it.parent === list && "verifiedguy" in Ui.texts(it) } }
        assertTrue(Ui.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); card()?.findViewById<View>(R.id.mainImage2)?.isShown == true })
        card()!!.findViewById<View>(R.id.mainImage2).performClick()
        // The dialog names the member once its texts (translations) have loaded.
        val dialog = Ui.window(Ui.dialog<VerifiedMemberDialogFragment>(host))
        assertTrue(Ui.idleUntil { Ui.texts(dialog).any { "verifiedguy" in it } })
    }
}
