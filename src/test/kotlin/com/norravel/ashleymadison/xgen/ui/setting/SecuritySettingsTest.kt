/*
 * Exercises the security screens reached from MaeSettingsActivity: the app-lock PIN and the
 * two-factor setup and removal flows. openFromSettings taps a row by its string, takes the intent
 * the settings screen started for a result, and builds that activity from it. The shown helper
 * waits for the fragment in R.id.container, which is where the two-factor activity swaps its
 * steps. Results are judged three ways: the activity finishing with RESULT_OK, the seeded member's
 * twoFactor record on the backend, and state read from Koin's GlobalContext (PinLockManager and
 * the shared AppPreferences).
 */
package com.norravel.ashleymadison.xgen.ui.setting

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import app.binding.DisableTwoFactorBinding
import app.binding.OtpScrollBinding
import app.binding.OtpSheetBinding
import app.twofactor.disable.DisableTwoFactorFragment
import backend.TwoFactor
import testhost.ServerTest
import twofactorsetup.TwoFactorAppSetupFragment
import app.binding.ProfileEditBinding
import app.twofactor.smsentercode.TwoFactorSmsEnterCodeFragment
import ui.twofactor.sms.TwoFactorSmsSetupFragment
import androidx.appcompat.app.AppCompatActivity
import app.core.PinLockManager
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.applock.MaeAppLockActivity
import com.norravel.ashleymadison.xgen.ui.applock.MaeSetupAppLockActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.setting.security.MaeSettingsActivity
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity.TwoFactorSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost
import testhost.SignIn
import testhost.Ui

/**
 * Jobs: security & privacy settings. App lock: a PIN set twice locks the main screen, which opens only with that
 * PIN. Two-factor: set up by SMS code or by authenticator app, and turned off with the account password; the
 * server's record of the member's two-factor method is what is checked; a wrong code or password is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsTest : ServerTest() {
    /**
     * Runs before every test, so each one starts from the device state DeviceHost.prepare sets up.
     */
    @Before fun device() = DeviceHost.prepare()

    /** Opens the security settings and taps the row titled [row]; returns the activity it starts, set up. */
    private inline fun <reified T : Activity> openFromSettings(row: Int): T {
        // Waits until the row's text is on screen, since the settings list is filled after setup.
        val settings = Robolectric.buildActivity(MaeSettingsActivity::class.java).setup().get()
        Ui.idleUntil { Ui.withText(Ui.screen(settings), settings.getString(row)) != null }
        Ui.tap(Ui.screen(settings), settings.getString(row))
        // The row starts its screen for a result; the class check fails the test if some other
        // screen opened.
        val intent = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(T::class.java.name, intent.component?.className)
        // Built from the same intent, so the started activity gets whatever extras the settings
        // screen put in it.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Waits until the container holds a fragment of type T, then returns it. Reified T lets the
     * is-check run at runtime, so any step shown before the wanted one is simply waited past.
     */
    private inline fun <reified T : Fragment> AppCompatActivity.shown(): T {
        Ui.idleUntil { supportFragmentManager.findFragmentById(R.id.container) is T }
        return supportFragmentManager.findFragmentById(R.id.container) as T
    }

    /**
     * Taps the on-screen key whose text is each digit in turn, so 1234 is four taps.
     */
    private fun enterPin(activity: AppCompatActivity, pin: String) = pin.forEach { Ui.tap(Ui.screen(activity), it.toString()) }

    @Test
    fun appLockPinLocksTheMainScreenAndOnlyThatPinUnlocksIt() {
        SignIn.member(backend, backend.seedMember("locker"))
        val setup = openFromSettings<MaeSetupAppLockActivity>(R.string.settings_pin)
        enterPin(setup, "1234")
        // The first entry sets the PIN and the second must repeat it; 4321 does not, so the
        // mismatch message shows and the setup is then done again with 1234 twice.
        enterPin(setup, "4321")
        assertNotNull(Ui.withText(Ui.screen(setup), setup.getString(R.string.applock_setup_pin_not_match_text)))
        enterPin(setup, "1234")
        enterPin(setup, "1234")
        assertTrue(setup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        // The stored PIN is checked through PinLockManager from Koin rather than through any
        // screen.
        assertTrue(GlobalContext.get().get<PinLockManager>().hasPinSet())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With a PIN set, creating MainActivity at once starts the lock screen for a result.
        val lockIntent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MaeAppLockActivity::class.java.name, lockIntent.component?.className)
        val lock = Robolectric.buildActivity(MaeAppLockActivity::class.java, lockIntent).setup().get()
        enterPin(lock, "9999")
        // One wrong PIN leaves 2 in the formatted remaining-attempts message, and the lock screen
        // does not finish.
        assertNotNull(Ui.withText(Ui.screen(lock), lock.getString(R.string.applock_unlock_attempt_remaining_text, 2)))
        assertFalse(lock.isFinishing)
        enterPin(lock, "1234")
        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }

    /** From the two-factor screen: picks text messages, gives a phone number and returns the code sheet. */
    private fun smsCodeSheet(tfa: TwoFactorSettingsActivity): OtpSheetBinding {
        Ui.tap(Ui.screen(tfa), tfa.getString(R.string.lbl_2fa_phone))
        val phone = ProfileEditBinding.bind(tfa.shown<TwoFactorSmsSetupFragment>().requireView())
        // Waits for the phone step's title, so the number is typed into a page that has loaded.
        Ui.idleUntil { phone.titleText.text.isNotEmpty() }
        phone.inputText.setText("2025550143")
        phone.secondaryButton.performClick()
        return OtpSheetBinding.bind(tfa.shown<TwoFactorSmsEnterCodeFragment>().requireView())
    }

    @Test
    fun twoFactorBySmsIsSetUpOnlyWithTheTextedCode() {
        val member = SignIn.member(backend, backend.seedMember("smsuser"))
        val tfa = openFromSettings<TwoFactorSettingsActivity>(R.string.settings_two_factor_auth)
        val code = smsCodeSheet(tfa)
        // A wrong code: the test waits for textFour to appear, then checks the server still has no
        // two-factor record.
        code.otpView.setText("000000")
        Ui.idleUntil { code.textFour.isShown }
        assertNull(member.twoFactor)
        // lastCode gives the code the backend last produced for the member's phone number; typing
        // it completes the field and finishes the activity.
        code.otpView.setText(backend.store.lastCode(member.pnum))
        Ui.idleUntil { tfa.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(tfa).resultCode)
        assertEquals("sms", member.twoFactor?.method)
        // The local shared preference is checked as well, besides the server record.
        assertTrue(GlobalContext.get().get<AppPreferences>(named("shared")).isTwoFactorEnabled())
    }

    @Test
    fun smsCodeTypedAfterACopiedNumberIsStillSentOnCompletion() {
        val member = SignIn.member(backend, backend.seedMember("smscopy"))
        val tfa = openFromSettings<TwoFactorSettingsActivity>(R.string.settings_two_factor_auth)
        val code = smsCodeSheet(tfa)
        // A copied six-digit number fills the field without being sent; the member then types the texted code.
        (tfa.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("code", "111111"))
        assertTrue(Ui.idleUntil { code.otpView.text.toString() == "111111" })
        code.otpView.setText(backend.store.lastCode(member.pnum))
        Ui.idleUntil { tfa.isFinishing }
        assertEquals("sms", member.twoFactor?.method)
    }

    @Test
    fun twoFactorByAuthenticatorAppIsSetUpWithTheShownKeysCode() {
        val member = SignIn.member(backend, backend.seedMember("totpuser"))
        val tfa = openFromSettings<TwoFactorSettingsActivity>(R.string.settings_two_factor_auth)
        Ui.tap(Ui.screen(tfa), tfa.getString(R.string.lbl_2fa_app))
        val app = OtpScrollBinding.bind(tfa.shown<TwoFactorAppSetupFragment>().requireView())
        Ui.idleUntil { app.labelOne.text.isNotEmpty() }
        // The same lastCode lookup supplies the code for the authenticator flow here.
        app.otpView.setText(backend.store.lastCode(member.pnum))
        Ui.idleUntil { tfa.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(tfa).resultCode)
        assertEquals("totp", member.twoFactor?.method)
        // labelOne shows the key for the authenticator, and it must equal the secret the server
        // stored.
        assertEquals(app.labelOne.text.toString(), member.twoFactor?.secret)
    }

    @Test
    fun twoFactorIsTurnedOffOnlyWithTheAccountPassword() {
        // Seeded with an SMS two-factor record, so the two-factor screen opens straight on the
        // disabling form.
        val member = backend.seedMember("tfaoff").also { it.twoFactor = TwoFactor("sms", "+12025550143", null) }
        SignIn.member(backend, member)
        val tfa = openFromSettings<TwoFactorSettingsActivity>(R.string.settings_two_factor_auth)
        val form = DisableTwoFactorBinding.bind(tfa.shown<DisableTwoFactorFragment>().requireView())
        form.disable2faPasswordEt.setText("wrong-password")
        form.submitButton.performClick()
        assertTrue(Ui.idleUntil { Ui.withText(Ui.screen(tfa), "Your password is incorrect") != null })
        // The refusal leaves the server record in place.
        assertNotNull(member.twoFactor)

        form.disable2faPasswordEt.setText("secret123")
        form.submitButton.performClick()
        Ui.idleUntil { tfa.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(tfa).resultCode)
        assertNull(member.twoFactor)
        // A correct password clears both the server record and the local two-factor flag.
        assertFalse(GlobalContext.get().get<AppPreferences>(named("shared")).isTwoFactorEnabled())
    }
}
