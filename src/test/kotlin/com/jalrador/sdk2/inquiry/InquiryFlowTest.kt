/*
 * Runs the inquiry SDK end to end inside Robolectric. A host activity registers Inquiry.Contract
 * and launches an inquiry. The test takes the intent Robolectric recorded, builds InquiryActivity
 * from it, and drives named components through runner.viewFor. The service is installed in setUp
 * before any launch, so the SDK screen loads its steps from it. The main looper is paused, so
 * every action is followed by idle() to run the work it posted.
 */
package com.jalrador.sdk2.inquiry

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.jalrador.sdk2.inquiry.ui.InquiryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.InquiryServiceProvider
import service.StandInInquiryService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InquiryFlowTest {
    private lateinit var server: StandInInquiryService

    @Before
    fun setUp() {
        server = StandInInquiryService()
        // This must be assigned before launch builds InquiryActivity.
        InquiryServiceProvider.service = server
    }

    /**
     * Runs every task queued on the paused main looper, such as view updates and service
     * callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looks up a component's view by its name. The !! makes the test fail if the current step has
     * no such component.
     */
    private fun InquiryActivity.view(name: String): View = runner.viewFor(name)!!

    /**
     * A text input component is a LinearLayout with its EditText at child 0. Its error text is at
     * child 1.
     */
    private fun InquiryActivity.input(name: String) = (view(name) as LinearLayout).getChildAt(0) as EditText

    private fun InquiryActivity.click(name: String) {
        (view(name) as Button).performClick()
        idle()
    }

    /** Launches [inquiryId] through the Contract from a host screen; gives the SDK screen and the host's result. */
    private fun launch(inquiryId: String): Pair<() -> InquiryActivity, () -> InquiryResponse?> {
        // The host is created but not started. registerForActivityResult must be called before the
        // activity reaches STARTED.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create()
        var result: InquiryResponse? = null
        val launcher = host.get().registerForActivityResult(Inquiry.Contract(host.get())) { result = it }
        host.start().resume()
        launcher.launch(Inquiry.fromInquiry(inquiryId).build())
        // Robolectric only records the launch. The SDK activity is built here from the recorded
        // intent.
        val started = shadowOf(host.get()).nextStartedActivityForResult
        val sdk = Robolectric.buildActivity(InquiryActivity::class.java, started.intent).setup().get()
        idle()
        // The SDK screen must already be finishing. Its result code and intent are passed back to
        // the host, and the Contract turns them into the callback's result.
        val deliver = {
            assertTrue(sdk.isFinishing)
            val shadow = shadowOf(sdk)
            shadowOf(host.get()).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
            idle()
            result
        }
        // Both parts are lambdas so that callers can read them after their own clicks and typing.
        return Pair({ sdk }, deliver)
    }

    @Test
    fun stepSubmissionSendsShownInputsAndKeepsTheStepOnServerErrors() {
        val (sdk, _) = launch("inq_submit")
        val screen = sdk()
        // The hint stays hidden while the name field is empty.
        assertEquals(View.GONE, screen.view("name_ready").visibility)

        // Continuing with the required field empty shows its error and keeps the step, since
        // "continue" is still present.
        screen.click("continue")
        val error = (screen.view("name_full") as LinearLayout).getChildAt(1) as TextView
        assertEquals("This field is required.", error.text.toString())
        assertNotNull(screen.runner.viewFor("continue"))

        screen.input("name_full").setText("Ann Lee")
        idle()
        // The JSON-logic condition on the hint now reads the typed value.
        assertEquals(View.VISIBLE, screen.view("name_ready").visibility)
        screen.click("continue")
        // Only after the field is filled does continue send the value to the service and move to
        // the step with "submit".
        assertEquals("Ann Lee", server.acceptedValues("inq_submit")["name_full"])
        assertNotNull(screen.runner.viewFor("submit"))
    }

    @Test
    fun autoSubmitCountsDownOncePerSecondAndSubmitsAtZero() {
        val (sdk, deliver) = launch("inq_countdown")
        val screen = sdk()
        screen.input("name_full").setText("Ann Lee")
        idle()
        screen.click("continue")
        // The countdown starts at 3s and drops by one for each second the looper is advanced.
        assertEquals("Submitting in 3s", screen.runner.countdown.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Submitting in 2s", screen.runner.countdown.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Submitting in 1s", screen.runner.countdown.text.toString())
        // At 1s the screen has not finished yet. The next second reaches zero, submits, and
        // returns Complete.
        assertFalse(screen.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(InquiryResponse.Complete("inq_countdown", "completed"), deliver())
    }

    @Test
    fun contractReturnsCompleteCancelAndError() {
        // The complete path is to fill the name, continue, then submit.
        val (completeSdk, completeResult) = launch("inq_complete")
        completeSdk().input("name_full").setText("Ann Lee")
        idle()
        completeSdk().click("continue")
        completeSdk().click("submit")
        assertEquals(InquiryResponse.Complete("inq_complete", "completed"), completeResult())

        // Cancelling returns the inquiry id together with a session token.
        val (cancelSdk, cancelResult) = launch("inq_cancel")
        cancelSdk().click("cancel")
        val cancel = cancelResult() as InquiryResponse.Cancel
        assertEquals("inq_cancel", cancel.inquiryId)
        assertNotNull(cancel.sessionToken)

        // An unknown id fails while loading, with no clicks. The result is a NETWORK_ERROR whose
        // cause names the id.
        val (_, errorResult) = launch("not an inquiry")
        val error = errorResult() as InquiryResponse.Error
        assertEquals(ErrorCode.NETWORK_ERROR, error.errorCode)
        assertEquals("Inquiry not an inquiry not found", error.cause)
    }
}
