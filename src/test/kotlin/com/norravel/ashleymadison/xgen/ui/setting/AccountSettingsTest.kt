/*
 * Drives the account settings pages of a signed-in member through the real screens under
 * Robolectric and checks the outcome on the backend object that ServerTest provides, not on the
 * screens alone. Each test seeds a member with backend.seedMember and signs it in. It then opens
 * MainActivity through MainShell and reaches a page by its menu label, with accountPage and
 * landingStarted as the shared steps. Server state is read straight off the seeded member object
 * (username, timezone, email, deleted, profileOptions) and off backend.store (outbox, flags,
 * checkPassword). Most checks therefore wait with Ui.idleUntil until the asynchronous save has
 * landed.
 */
package com.norravel.ashleymadison.xgen.ui.setting

import accountsettings.AccountInfoFragment
import android.os.Looper
import android.view.View
import app.binding.AccountInfoBinding
import app.binding.ConstraintFormBinding
import app.binding.NewChangePasswordBinding
import app.binding.ProgressItemBinding
import app.binding.RegistrationFormBinding
import app.binding.SettingsScrollBinding
import app.deleteaccount.DeleteAccountFragment
import app.list.ChangePasswordDialog
import app.profile.options.PrivacySettingsFragment
import changepassword.NewChangePasswordDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.emailverification.EmailVerificationDialogFragment
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.delete.DeleteAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testhost.DeviceHost
import testhost.MainShell
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui
import java.time.Duration

/**
 * Jobs: the account pages of the side menu's settings, for a signed-in member against the server stand-in. Account
 * information shows the server's fields and saves a new username (a name the server's rule refuses shows its
 * message) and a time zone picked from the server's list; the password is changed in its dialog (a confirmation
 * that does not match is refused there), which signs the member out; a verification e-mail is sent again, and a
 * locked-out member sets a new address with the right password; the account is deleted (→ Landing); a privacy
 * option is stored.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest : ServerTest() {
    /**
     * Runs before every test, so each one starts from the device state DeviceHost.prepare sets up.
     */
    @Before fun device() = DeviceHost.prepare()

    /**
     * Opens the account information page by its menu label and binds its view. It returns only
     * once the scroll view is shown, so callers read fields the page has already filled. Tests
     * that need the same MainActivity later pass theirs in instead of opening another.
     */
    private fun accountPage(main: MainActivity): AccountInfoBinding {
        val page = MainShell.settingsPage<AccountInfoFragment>(main, R.string.menu__label_account_information)
        return AccountInfoBinding.bind(page.requireView()).also { b -> Ui.idleUntil { b.scrollView.isShown } }
    }

    /**
     * Reports whether the next activity the application started is Landing. It first waits with
     * peek, which leaves the intent queued, then takes it with nextStartedActivity. Only the first
     * queued start is compared, so an earlier start of another screen would make this false.
     */
    private fun landingStarted(): Boolean {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        Ui.idleUntil { started.peekNextStartedActivity() != null }
        return started.nextStartedActivity?.component?.className == LandingActivity::class.java.name
    }

    @Test
    fun accountInformationShowsTheServersFieldsAndSavesANewUsername() {
        val member = SignIn.member(backend, backend.seedMember("oldname"))
        val account = accountPage(MainShell.open())
        // The current username is shown as the field's hint, not as its text.
        assertEquals("oldname", account.txtUserNameValue.hint.toString())

        // x! is only two characters and holds a symbol, so the rule refuses it and the message
        // lands on the field as its error.
        account.txtUserNameValue.setText("x!")
        account.includedBar.saveButton.performClick()
        assertEquals("Usernames are 3 to 20 letters, digits or underscores", account.txtUserNameValue.error?.toString())

        account.txtUserNameValue.setText("newname")
        account.includedBar.saveButton.performClick()
        // Waits until the seeded member object itself carries the new name, which shows the save
        // reached the backend.
        assertTrue(Ui.idleUntil { member.username == "newname" })
    }

    @Test
    fun aTimeZonePickedFromTheServersListIsSavedAndShownAgain() {
        val member = SignIn.member(backend, backend.seedMember("traveller"))
        val account = accountPage(MainShell.open())
        // The test picks adapter position 3; the server records that zone as id 4, as checked
        // after the save.
        assertEquals("(GMT-07:00) Mountain Time (US & Canada)", account.spinnerThree.adapter.getItem(3))
        account.spinnerThree.setSelection(3)
        // Each poll advances the main looper's clock by 20 ms, so work posted with a delay after
        // the selection runs; the save button is waited on rather than expected at once.
        assertTrue(Ui.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); account.includedBar.saveButton.isEnabled })
        account.includedBar.saveButton.performClick()
        assertTrue(Ui.idleUntil { member.timezone == "4" })

        // Opened again, the page selects the saved zone and has nothing to save.
        val again = accountPage(MainShell.open())
        // The reopened page fills and sets its spinner asynchronously, so the check waits until a
        // selected view exists.
        Ui.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); again.spinnerThree.selectedView != null }
        assertEquals("(GMT-07:00) Mountain Time (US & Canada)", again.spinnerThree.selectedItem)
        assertFalse(again.includedBar.saveButton.isEnabled)
    }

    @Test
    fun verificationEmailIsSentAgainFromTheAccountPage() {
        val member = SignIn.member(backend, backend.seedMember("unverified"))
        val account = accountPage(MainShell.open())
        // Counts mail already sent to the member, so the check below needs exactly one more,
        // whatever seeding sent.
        val before = backend.store.outbox.count { it.to == member.email }
        account.actionButton.performClick()
        assertTrue(Ui.idleUntil { account.labelTwo.isShown })
        assertEquals(before + 1, backend.store.outbox.count { it.to == member.email })
    }

    @Test
    fun lockedOutMemberSetsANewEmailAddressWithTheirPassword() {
        // The lock is set before sign-in, so opening the main screen brings up the e-mail
        // verification dialog by itself, with no tap.
        val member = backend.seedMember("lockedout").also { it.emailLockedOut = true }
        SignIn.member(backend, member)
        val main = MainShell.open()
        val dialog = Ui.dialog<EmailVerificationDialogFragment>(main)
        val form = ConstraintFormBinding.bind(dialog.requireView())
        form.emailInput.setText("new.address@example.com")
        // With only the new address typed, the second button stays off; it also needs the
        // password.
        assertFalse(form.secondButton.isEnabled)
        form.passwordInput.setText("wrong-password")
        form.secondButton.performClick()
        // The first argument prints every text in the dialog's window if the refusal message never
        // appears.
        assertTrue(Ui.texts(Ui.window(dialog)).toString(), Ui.idleUntil { Ui.withText(Ui.window(dialog), "Your password is incorrect") != null })

        form.passwordInput.setText("secret123")
        form.secondButton.performClick()
        // With the password these tests use for seeded members, the lock clears, the address
        // changes and mail goes to the new address.
        assertTrue(Ui.idleUntil { !member.emailLockedOut })
        assertEquals("new.address@example.com", member.email)
        assertTrue(backend.store.outbox.any { it.to == "new.address@example.com" })
    }

    @Test
    fun passwordIsChangedInItsDialogAndTheMemberIsSignedOut() {
        val member = SignIn.member(backend, backend.seedMember("pwchanger"))
        // With this store flag on, the password row opens NewChangePasswordDialog; the next test
        // leaves it off and gets ChangePasswordDialog.
        backend.store.flags["10char_password_limit"] = true
        val main = MainShell.open()
        val account = accountPage(main)
        account.sectionFour.performClick()
        val form = NewChangePasswordBinding.bind(Ui.dialog<NewChangePasswordDialog>(main).requireView())
        // The submit button gets this label once the dialog is ready, so typing waits for it.
        Ui.idleUntil { form.submitButton.text.toString() == "CHANGE PASSWORD" }
        form.existingPasswordInput.setText("secret123")
        form.newPasswordInput.setText("newsecret99")
        form.confirmPasswordInput.setText("newsecret98")
        form.submitButton.performClick()
        // The mismatch is caught inside the dialog: the error is read at once, with no wait for
        // the server.
        assertEquals("Passwords don't match", form.confirmPasswordLayout.error?.toString())

        form.confirmPasswordInput.setText("newsecret99")
        form.submitButton.performClick()
        // The new password is checked on the server only after the dialog has closed and the
        // page's save button has been tapped.
        Ui.idleUntil { main.supportFragmentManager.fragments.none { it is NewChangePasswordDialog } }
        account.includedBar.saveButton.performClick()
        assertTrue(Ui.idleUntil { backend.store.checkPassword(member, "newsecret99") })
        // After the change the app starts Landing, which is how the sign-out shows.
        assertTrue(landingStarted())
    }

    @Test
    fun passwordIsChangedInTheClassicDialogWhileTheNewOneIsOff() {
        val member = SignIn.member(backend, backend.seedMember("pwclassic"))
        val main = MainShell.open()
        val account = accountPage(main)
        account.sectionFour.performClick()
        Ui.idleUntil { ShadowDialog.getLatestDialog() is ChangePasswordDialog }
        // The classic dialog uses a registration form layout, bound from the parent of its
        // emailInput. emailInput takes the current password, passwordInput the new one and
        // nameInput the confirmation.
        val form = RegistrationFormBinding.bind(ShadowDialog.getLatestDialog().findViewById<View>(R.id.emailInput).parent as View)
        form.emailInput.setText("secret123")
        form.passwordInput.setText("newsecret99")
        form.nameInput.setText("newsecret99")
        form.confirmButton.performClick()

        // As with the new dialog, the password is only checked after the page's save.
        account.includedBar.saveButton.performClick()
        assertTrue(Ui.idleUntil { backend.store.checkPassword(member, "newsecret99") })
    }

    @Test
    fun deletingTheAccountEndsItOnTheServerAndOpensLanding() {
        val member = SignIn.member(backend, backend.seedMember("leaving"))
        val main = MainShell.open()
        val account = accountPage(main)
        // Waits until labelThree has text, so the tap comes after the page has loaded its data.
        Ui.idleUntil { account.labelThree.text.isNotEmpty() }
        account.sectionOne.performClick()
        // sectionOne starts DeleteAccountActivity; the intent is taken from MainActivity's queue
        // and reused to build that activity, so its extras reach it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DeleteAccountActivity::class.java.name, intent.component?.className)
        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java, intent).setup().get()
        Ui.tap(Ui.screen(delete), "Delete my account")
        val confirm = Ui.dialog<DeleteAccountFragment>(delete)
        // The confirmation's secondary button sends the deletion; the member is then marked
        // deleted on the backend and Landing opens.
        ProgressItemBinding.bind(confirm.requireView()).secondaryButton.performClick()
        assertTrue(Ui.idleUntil { member.deleted })
        assertTrue(landingStarted())
    }

    @Test
    fun privacyOptionIsStoredOnTheServer() {
        val member = SignIn.member(backend, backend.seedMember("private"))
        val page = MainShell.settingsPage<PrivacySettingsFragment>(MainShell.open(), R.string.menu__label_profile_options)
        val options = SettingsScrollBinding.bind(page.requireView())
        Ui.idleUntil { options.scrollView.isShown }
        // The second switch on the options page is the one stored as the hidden option.
        options.switch2.performClick()
        assertTrue(Ui.idleUntil { member.profileOptions["hidden"] == true })
    }

    @Test
    fun quickReplySwitchTurnedOffIsStoredAsAnOptOut() {
        // Seeded as a man with the quick_reply feature on before sign-in, so the page is built
        // with row 6 shown and its switch on.
        val member = backend.seedMember("replier", gender = "male").also { it.features["quick_reply"] = true }
        SignIn.member(backend, member)
        val page = MainShell.settingsPage<PrivacySettingsFragment>(MainShell.open(), R.string.menu__label_profile_options)
        val options = SettingsScrollBinding.bind(page.requireView())
        Ui.idleUntil { options.row6.isShown }
        assertTrue(options.switch6.isChecked)
        // Turning the switch off is stored as an opt-out set to true, not as a false value.
        options.switch6.performClick()
        assertTrue(Ui.idleUntil { member.profileOptions["optOutQuickReply"] == true })
        assertFalse(options.switch6.isChecked)
    }
}
