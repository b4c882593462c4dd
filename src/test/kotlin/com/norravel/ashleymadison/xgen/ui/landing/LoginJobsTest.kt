/*
 * Drives the ways of logging in from LandingActivity against the test server, with the
 * NoGoogleAccount shadow in place for every test. landing() clears the cached secure preferences
 * and prepares the device before building the activity, then waits for LandingFragment.
 * loginForm() moves from there to LoginFragment, and the logIn and error extensions type the
 * credentials, submit them and read the form's error text. The tests check the server's store for
 * tokens, mail and codes, and check which activities were started. They build Mae2FALoginActivity
 * from the intent the landing screen started and pass its result back through receiveResult.
 */
package com.norravel.ashleymadison.xgen.ui.landing

import android.app.Activity
import android.webkit.WebView
import app.alertdialog.AlertDialogFragment
import app.forgotpassword.ForgotPasswordFragment
import backend.TwoFactor
import com.norravel.ashleymadison.xgen.data.model.translation.SigInTranslationsErrors
import com.norravel.ashleymadison.xgen.ui.twofactorlogin.Mae2FALoginActivity
import android.widget.TextView
import app.landing.login.LoginFragment
import app.prefs.SecurePreferencesProvider
import com.google.android.material.textfield.TextInputLayout
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import landing.LandingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testhost.DeviceHost
import testhost.NoGoogleAccount
import testhost.ServerTest
import testhost.Ui
import turnstile.TurnstileInterface

/** Logging in from the landing screen (password and captcha, Google, forgotten password, two-factor code). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoGoogleAccount::class])
class LoginJobsTest : ServerTest() {
    /** The landing screen of a first launch, on its first step. */
    private fun landing(): LandingActivity {
        // Clears the provider's cache before the activity is built, so its values are read afresh.
        SecurePreferencesProvider.cache.clear()
        DeviceHost.prepare()
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        // Waits for the first step's fragment to be in landing_container.
        assertTrue(Ui.idleUntil { landing.supportFragmentManager.findFragmentById(R.id.landing_container) is LandingFragment })
        return landing
    }

    /** The landing screen moved on to its log-in form. */
    private fun loginForm(): LandingActivity {
        val landing = landing()
        // On the first step, this button leads to the log-in form.
        landing.findViewById<TextView>(R.id.frame_actions_second_button).performClick()
        assertTrue(Ui.idleUntil { landing.supportFragmentManager.findFragmentById(R.id.landing_container) is LoginFragment })
        return landing
    }

    /**
     * Fills in username and password, then submits with the same button id that opened the form.
     */
    private fun LandingActivity.logIn(username: String, password: String) {
        findViewById<TextView>(R.id.second_input_edit).text = username
        findViewById<TextView>(R.id.input_edit).text = password
        findViewById<TextView>(R.id.frame_actions_second_button).performClick()
    }

    private fun LandingActivity.error(): String? =
        findViewById<TextView>(R.id.web_form_name_text).takeIf { Ui.idleUntil { it.isShown } }?.text?.toString()

    @Test
    fun passwordLoginPassesTheCaptchaAndOpensTheMainScreen() {
        val member = backend.seedMember("loginuser")
        // A captcha site key is set in the store before the form loads.
        backend.store.captchaSiteKey = "site-key-1"
        val landing = loginForm()
        // The captcha widget is the page in the form's web view; each refresh puts a new one there.
        val web = shadowOf(landing.findViewById<WebView>(R.id.web_view))
        assertTrue(Ui.idleUntil { web.getJavascriptInterface("Android") != null })
        // Kept so a later identity check can tell when the widget has been replaced.
        val first = web.getJavascriptInterface("Android")
        // Without the widget's token the server refuses the log-in (the form shows its one log-in error).
        landing.logIn("loginuser", "secret123")
        assertEquals("Your username or password is not correct. Please try again.", landing.error())
        // No token was issued to this member.
        assertTrue(backend.store.tokens.values.none { it.member == member })

        // After a failure the form shows a fresh widget, which hands the app the provider's token once solved.
        assertTrue(Ui.idleUntil { web.getJavascriptInterface("Android") !== first })
        (web.getJavascriptInterface("Android") as TurnstileInterface).onTurnstileSuccess(backend.store.solveCaptcha())
        landing.logIn("loginuser", "secret123")
        assertNotNull(Ui.started(landing, MainActivity::class.java))
        // A live, unrevoked token now exists for the member.
        assertTrue(backend.store.tokens.values.any { it.member == member && !it.revoked })
    }

    @Test
    fun emptyFieldsShowTheirMessages() {
        val landing = loginForm()
        landing.logIn("", "")
        // Reads the error of a TextInputLayout by its id.
        val layout = { id: Int -> landing.findViewById<TextInputLayout>(id).error.toString() }
        assertEquals("Please enter your username", layout(R.id.web_form_second_input_layout))
        assertEquals("Please enter your password", layout(R.id.web_form_input_layout))
    }

    @Test
    fun googleLoginWithoutAnAccountOnTheDeviceShowsSignInUnavailable() {
        val landing = landing()
        // On the first step this button starts Google sign-in; with no account on the device, the
        // unavailable message shows.
        landing.findViewById<TextView>(R.id.save_button).performClick()
        val message = landing.findViewById<TextView>(R.id.frame_actions_subtitle_text)
        assertTrue(Ui.idleUntil { message.isShown })
        // The expected text is the default unavailable text of SigInTranslationsErrors.
        assertEquals(SigInTranslationsErrors().unavailable, message.text.toString())
    }

    @Test
    fun forgotPasswordMailsAResetLink() {
        val member = backend.seedMember("forgetful")
        val landing = loginForm()
        // The email_text view on the log-in form opens the forgotten-password step.
        landing.findViewById<TextView>(R.id.email_text).performClick()
        Ui.idleUntil { landing.supportFragmentManager.findFragmentById(R.id.landing_container) is ForgotPasswordFragment }
        val email = landing.findViewById<TextView>(R.id.text_input)
        email.text = "not-an-address"
        landing.findViewById<TextView>(R.id.save).performClick()
        val alert = Ui.dialog<AlertDialogFragment>(landing)
        // An address without an @ is refused in an alert.
        assertTrue(Ui.texts(Ui.window(alert)).contains("Please enter a valid e-mail address"))
        alert.dismiss()

        email.text = member.email
        landing.findViewById<TextView>(R.id.save).performClick()
        // Checks against app.landing.LandingFragment, a different class from the imported
        // LandingFragment used in landing().
        assertTrue(Ui.idleUntil { landing.supportFragmentManager.findFragmentById(R.id.landing_container) is app.landing.LandingFragment })
        // Exactly one mail went out, to the member, with a reset link.
        assertTrue(backend.store.outbox.single().let { it.to == member.email && it.link.contains("/email/reset/") })
    }

    @Test
    fun aFreshTwoFactorCodeCountsDownAsStillValid() {
        // An sms two-factor setting with a phone number makes the password log-in ask for a code.
        backend.seedMember("countdown").apply { twoFactor = TwoFactor("sms", "+15551234567", null) }
        val landing = loginForm()
        landing.logIn("countdown", "secret123")
        // Builds the two-factor activity from the intent the landing screen started.
        val otp = Robolectric.buildActivity(Mae2FALoginActivity::class.java, Ui.started(landing, Mae2FALoginActivity::class.java)!!).setup().get()
        val timer = otp.findViewById<TextView>(R.id.help_text)
        assertTrue(Ui.idleUntil { timer.text.isNotEmpty() })
        // Ten minutes, or a few seconds less depending on how long the wait took.
        assertTrue(timer.text.toString(), Regex("10:00|9:\\d\\d").matches(timer.text))
        // colorInteractive while the code is still valid.
        assertEquals(otp.getColor(R.color.colorInteractive), timer.currentTextColor)
    }

    @Test
    fun twoFactorLoginTakesTheTextedCode() {
        val member = backend.seedMember("twofactor").apply { twoFactor = TwoFactor("sms", "+15551234567", null) }
        val landing = loginForm()
        landing.logIn("twofactor", "secret123")
        val challenge = Ui.started(landing, Mae2FALoginActivity::class.java)!!
        val otp = Robolectric.buildActivity(Mae2FALoginActivity::class.java, challenge).setup().get()
        // The screen has the server's login request once it shows the resend timeout.
        assertTrue(Ui.idleUntil { otp.findViewById<TextView>(R.id.subtitle_text).text.isNotEmpty() })
        // The code the server issued for this member.
        val code = backend.store.lastCode(member.pnum)!!
        val entry = otp.findViewById<TextView>(R.id.login_sms_otp_view)
        // A wrong code of the same six digits: add one and wrap around, so 123456 becomes 123457
        // and 999999 becomes 000000.
        entry.text = "%06d".format((code.toInt() + 1) % 1_000_000)
        val error = otp.findViewById<TextView>(R.id.login_sms_otp_error_tv)
        assertTrue(Ui.idleUntil { error.isShown })
        assertEquals("The code you entered is incorrect", error.text.toString())

        // The right code closes the screen with RESULT_OK.
        entry.text = code
        assertTrue(Ui.idleUntil { otp.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(otp).resultCode)
        // The token now issued is elevated.
        assertTrue(backend.store.tokens.values.any { it.member == member && it.elevated })
        // Hands RESULT_OK back to the landing screen, which then starts the main screen.
        shadowOf(landing).receiveResult(challenge, Activity.RESULT_OK, null)
        assertNotNull(Ui.started(landing, MainActivity::class.java))
    }
}
