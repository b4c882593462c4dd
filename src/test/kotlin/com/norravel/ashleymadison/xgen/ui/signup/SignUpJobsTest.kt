/*
 * Drives the sign-up form and the onboarding screens through their real views under Robolectric,
 * finding each input by its TextInputLayout hint rather than by id. type, pick and submit act as
 * the user would. Each ends with settle, which runs the main looper past the form's debounce and
 * then waits, so the server's answer is back before the next step reads an error or the backend.
 * Checks read the seeded or newly created member on the backend and the result code each
 * onboarding activity finishes with.
 */
package com.norravel.ashleymadison.xgen.ui.signup

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.landing.login.LoginFragment
import app.prefs.SecurePreferencesProvider
import com.google.android.material.textfield.TextInputLayout
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.OnBoardingSoftPaywallActivity
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.elreto.ElreToActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsAndDesiresActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.moreaboutyou.MoreAboutYouActivity
import landing.LandingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import testhost.DeviceHost
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui
import java.time.Duration

/**
 * Signing up through the new sign-up flow, from the log-in form's "Sign Up" link to the onboarding; the
 * onboarding questionnaire (same form rows).
 */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest : ServerTest() {
    /** Runs the main looper's clock past the form's typing debounce and waits for the server. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A condition that never holds makes idleUntil run for its whole 1_000 limit, which serves
        // as a plain wait for background work.
        Ui.idleUntil(1_000) { false }
    }

    private fun Activity.field(label: String): EditText {
        // Waits until a layout with this hint exists, so a row that appears late is still found;
        // the error below lists every text on screen.
        Ui.idleUntil { Ui.views(window.decorView).any { it is TextInputLayout && it.hint == label } }
        val layout = Ui.views(window.decorView).filterIsInstance<TextInputLayout>().firstOrNull { it.hint == label }
            ?: throw AssertionError("no field \"$label\" among ${Ui.texts(window.decorView)}")
        return layout.editText!!
    }

    /** Types [text] into the field, key by key when [keys] (the date field formats as it is typed). */
    private fun Activity.type(label: String, text: String, keys: Boolean = false) {
        val edit = field(label)
        // Rows report their value when the field loses focus.
        val focused = edit.requestFocus()
        // Key by key, each character is inserted at the cursor so the date field formats after
        // every key: 01151990 goes in as eight inserts. maxOf guards against selectionStart being
        // -1 when the field has no selection.
        if (keys) { edit.setText(""); text.forEach { edit.text.insert(maxOf(edit.selectionStart, 0), it.toString()) } } else edit.setText(text)
        // If the field would not take focus, its focus listener is called directly with false, so
        // the row still reports its value.
        if (focused) edit.clearFocus() else edit.onFocusChangeListener?.onFocusChange(edit, false)
        settle()
    }

    private fun Activity.pick(label: String, option: String) {
        val edit = field(label)
        // Focusing the field opens its drop-down; when focus is refused, the listener is called
        // with true instead.
        if (!edit.requestFocus()) edit.onFocusChangeListener.onFocusChange(edit, true)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = Ui.views(popup.contentView).filterIsInstance<ListView>().first()
        // first throws if no item equals option, so a misspelt choice fails here.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == option }
        list.performItemClick(null, index, index.toLong())
        settle()
    }

    /** Scrolls the form to its end and taps its button. */
    private fun Activity.submit(label: String) {
        // Looked up on each call because the visible list changes between steps; the last shown
        // list with an adapter is taken as the current form.
        val list = { Ui.views(window.decorView).filterIsInstance<RecyclerView>().lastOrNull { it.isShown && it.adapter != null } }
        Ui.idleUntil { list() != null }
        // Scrolling to the last item binds the button row, so its label can then be found.
        list()!!.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        Ui.idleUntil { Ui.withText(window.decorView, label) != null }
        Ui.tap(window.decorView, label)
        settle()
    }

    /**
     * In Material's TextInputLayout the EditText sits in an inner frame, so its grandparent is the
     * layout that carries the error.
     */
    private fun Activity.error(label: String): String? = (field(label).parent.parent as TextInputLayout).error?.toString()

    @Test
    fun signUpStoresTheAccountAndOpensTheQuestionnaire() {
        backend.seedMember("takenname")
        SecurePreferencesProvider.cache.clear()
        // Setup is done inside the test, since this class has no @Before; the taken name is seeded
        // first.
        DeviceHost.prepare()
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        assertTrue(Ui.idleUntil { landing.supportFragmentManager.findFragmentById(R.id.landing_container) is LandingFragment })
        // The landing's second action opens the log-in form, whose link_text starts the sign-up
        // activity.
        landing.findViewById<TextView>(R.id.frame_actions_second_button).performClick()
        assertTrue(Ui.idleUntil { landing.supportFragmentManager.findFragmentById(R.id.landing_container) is LoginFragment })
        landing.findViewById<TextView>(R.id.link_text).performClick()
        // The intent the landing started is reused, so the sign-up activity is built as launched
        // and its result can be fed back below.
        val start = Ui.started(landing, NewSignUpActivity::class.java)!!
        val signUp = Robolectric.buildActivity(NewSignUpActivity::class.java, start).setup().get()

        signUp.pick("I am a", "Man seeking a woman")
        // Age: a date of birth under 18 is refused on the form.
        signUp.type("Date of birth", "0115" + (java.time.LocalDate.now().year - 17), keys = true)
        signUp.submit("Continue")
        assertEquals("You must be 18 or older to join", signUp.error("Date of birth"))
        // A day the month does not have is refused too.
        signUp.type("Date of birth", "02301990", keys = true)
        signUp.submit("Continue")
        assertEquals("Please enter a valid date", signUp.error("Date of birth"))
        signUp.type("Date of birth", "01151990", keys = true)
        signUp.type("Postal code", "10001")
        signUp.submit("Continue")

        // The server checks the username as it is typed: a taken one shows its message.
        signUp.type("Username", "takenname")
        assertEquals("That username is taken", signUp.error("Username"))
        signUp.type("Username", "newjoiner")
        signUp.type("E-mail", "newjoiner@example.com")
        signUp.type("Password", "longenough1")
        // Chips extend CheckBox, so they are excluded to find the form's one plain check box;
        // single fails unless there is exactly one.
        Ui.views(signUp.window.decorView).filterIsInstance<android.widget.CheckBox>().single { it !is com.google.android.material.chip.Chip }.performClick()
        signUp.submit("Join now")
        assertTrue(Ui.idleUntil { signUp.isFinishing })

        val member = backend.store.members.values.single { it.username == "newjoiner" }
        assertEquals("10001", member.place.postal)
        assertEquals(java.time.LocalDate.of(1990, 1, 15), member.dob)
        // Robolectric does not route the result by itself; feeding the sign-up result back to the
        // landing makes it start MoreAboutYouActivity.
        shadowOf(landing).receiveResult(start, shadowOf(signUp).resultCode, shadowOf(signUp).resultIntent)
        assertNotNull(Ui.started(landing, MoreAboutYouActivity::class.java))
    }

    @Test
    fun backAfterRecreatingOnTheSecondStepShowsOnlyTheFirstStep() {
        SecurePreferencesProvider.cache.clear()
        DeviceHost.prepare()
        val controller = Robolectric.buildActivity(NewSignUpActivity::class.java).setup()
        controller.get().run {
            pick("I am a", "Man seeking a woman")
            type("Date of birth", "01151990", keys = true)
            type("Postal code", "10001")
            submit("Continue")
            field("Username")
        }
        // Recreated on the second step, where the username field is shown, to check that back
        // afterwards does not leave a restored extra step.
        controller.recreate()
        val signUp = controller.get()
        signUp.onBackPressedDispatcher.onBackPressed()
        settle()

        // Exactly one SignUpFragment remains, and the first step's field is found again.
        assertEquals(1, signUp.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().size)
        signUp.field("I am a")
    }

    @Test
    fun moreAboutYouSavesTheAnswersAndMovesOn() {
        DeviceHost.prepare()
        val member = SignIn.member(backend, backend.seedMember("moreabout"))
        val screen = Robolectric.buildActivity(MoreAboutYouActivity::class.java).setup().get()
        // A greeting is required: the page's rule names the app's own message.
        screen.submit("Next")
        assertEquals(screen.getString(R.string.label_error_required_greeting), screen.error("Greeting"))
        screen.type("Greeting", "Hello there")
        screen.type("About me", "I like long walks.")
        screen.submit("Next")
        assertTrue(Ui.idleUntil { screen.isFinishing })
        assertEquals("Hello there", member.greeting)
        assertEquals("I like long walks.", member.aboutMe)
        // The activity finishes with this result code; the other onboarding screens below use 101.
        assertEquals(103, shadowOf(screen).resultCode)
    }

    @Test
    fun interestsAndDesiresStoresTheChoicesAndMovesOn() {
        DeviceHost.prepare()
        val member = SignIn.member(backend, backend.seedMember("interested"))
        val screen = Robolectric.buildActivity(InterestsAndDesiresActivity::class.java).setup().get()
        // The seeking choice and the two tapped interests reach the member as the ids checked
        // below.
        screen.pick("I am a", "Woman seeking a man")
        Ui.tap(screen.window.decorView, "Online chat")
        Ui.tap(screen.window.decorView, "Travel companion")
        screen.submit("Save")
        assertTrue(Ui.idleUntil { screen.isFinishing })
        assertEquals("4", member.seekingId)
        assertEquals(listOf("3", "4"), member.interests)
        assertEquals(101, shadowOf(screen).resultCode)
    }

    @Test
    fun discreetPersonaIsStoredOnceChosen() {
        DeviceHost.prepare()
        val member = SignIn.member(backend, backend.seedMember("persona"))
        val screen = Robolectric.buildActivity(ElreToActivity::class.java).setup().get()
        val root = screen.window.decorView
        assertTrue(Ui.idleUntil { Ui.withText(root, "Continue") != null })
        // Continue with nothing chosen sends nothing and turns itself off until an option is picked.
        Ui.tap(root, "Continue")
        assertFalse(Ui.withText(root, "Continue")!!.isEnabled)
        // The option's text holds its title and description separated by a blank line, so the tap
        // must match the full string.
        Ui.tap(root, "Experienced\n\nYou know what you want and keep it private.")
        Ui.tap(root, "Continue")
        assertTrue(Ui.idleUntil { screen.isFinishing })
        assertEquals("2", member.discreetPersona)
        assertEquals(101, shadowOf(screen).resultCode)
    }

    @Test
    fun softPaywallShowsTheServersTextsAndLaterOpensTheWelcomeSteps() {
        DeviceHost.prepare()
        SignIn.member(backend, backend.seedMember("paywalled", gender = "male"))
        val screen = Robolectric.buildActivity(OnBoardingSoftPaywallActivity::class.java).setup().get()
        val root = screen.window.decorView
        // A man seeking a woman gets the after-sign-up texts.
        assertTrue(Ui.idleUntil { Ui.withText(root, "Members are waiting") != null })
        Ui.tap(root, "I'll upgrade later")
        // The later button starts the welcome steps and closes the paywall.
        assertNotNull(Ui.started(screen, WelcomeActivity::class.java))
        assertTrue(screen.isFinishing)
    }
}
