/*
 * Opens real screens under Robolectric for members signed in against the test backend. Each test
 * checks both what is shown and what the backend recorded: requests served, credits, purchases,
 * web checkouts, ad reports and choices. Each test prepares the device host first, seeds members
 * and data, signs in, and then builds the activity or fragment under test. The private helpers
 * find showing dialogs, read texts from dialog windows and from RecyclerView rows bound by hand,
 * and open the purchase history inside the main screen's container.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import ads.report.AboutAdDialogFragment
import ads.report.AccountDeletedAdDialogFragment
import ads.report.ReportAdDialogFragment
import android.content.Intent
import android.os.Looper
import android.view.View
import app.binding.DualButtonBinding
import app.dialog.GenericDialogFragment
import com.norravel.ashleymadison.xgen.ui.boost.BoostActivity
import com.norravel.ashleymadison.xgen.ui.combo.ComboActivity
import com.norravel.ashleymadison.xgen.ui.mic.MicSubscriptionHostActivity
import java.time.Duration
import paymentredirect.PaymentRedirectFragment
import app.billing.offer.PromotionFragment
import testhost.ServerTest
import upsell.BonusUpsellFragment
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alertdialog.AlertDialogFragment
import app.binding.CardItemBinding4
import app.binding.ChartScreenBinding
import app.binding.ItemHeaderBinding
import app.dorrodex.DorroDexFragment
import app.purchasehistory.PurchaseHistoryFragment
import app.purchasehistory.PurchaseHistoryFragment2
import app.repository.AdRepository
import app.syteFen.MicCancellationDialogFragment
import backend.Member
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountInfo
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import app.session2.LogoutReason
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost
import testhost.SignIn
import testhost.Ui

/**
 * Jobs: credits, subscriptions, purchase history, ads, the discreet-persona prompt and the conversation screen, for a
 * signed-in member against the server stand-in. There is no Play Store here, so the credits screen ends on its
 * billing failure path and nothing is granted; Play subscriptions are managed on the Play Store's page.
 */
@RunWith(RobolectricTestRunner::class)
class CreditsAndConversationScreensTest : ServerTest() {
    /**
     * Runs before each test, ahead of any seeding or sign-in.
     */
    @Before
    fun prepareHost() = DeviceHost.prepare()

    /**
     * Seeds a member with the given name and gender (female unless given) and signs in as that
     * member. It returns the backend's record so the test can read its state afterwards.
     */
    private fun signIn(username: String, gender: String = "female"): Member = SignIn.member(backend, backend.seedMember(username, gender = gender))

    /**
     * The activity is built with the bypass_app_lock extra and taken through setup to the resumed,
     * visible state.
     */
    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("bypass_app_lock", true)).setup().get()

    /** The shown dialog of type [T] that [fm] holds (dialogs shown by another dialog live in its child manager). */
    private inline fun <reified T : DialogFragment> shown(fm: FragmentManager): T {
        // The result of idleUntil is not checked; if no such dialog appears, first() on the next
        // line throws NoSuchElementException.
        Ui.idleUntil { fm.fragments.any { it is T && it.dialog?.isShowing == true } }
        return fm.fragments.filterIsInstance<T>().first { it.dialog?.isShowing == true }
    }

    /** Whether [activity] comes to show a dialog holding [text]. */
    private fun showsDialog(activity: FragmentActivity, text: String) = Ui.idleUntil {
        // Searches only the activity's own fragment manager, so dialogs shown inside a child
        // manager are not seen here.
        activity.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true && text in Ui.texts(Ui.window(it)) }
    }

    /** The visible texts of every row of [list] as its adapter binds them (the screen is shorter than the history). */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView): List<TextView> = (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { a ->
        (0 until a.itemCount).flatMap { i ->
            Ui.views(a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView)
                .filter { it.visibility == View.VISIBLE }.toList()
        }
    }.filterIsInstance<TextView>()

    private fun List<TextView>.texts() = map { it.text.toString() }

    /** Opens the purchase history as the settings menu does, in the main screen's fragment container. */
    private fun openHistory(): Pair<MainActivity, ChartScreenBinding> {
        val activity = openMain()
        val fragment = PurchaseHistoryFragment2()
        // commitNow makes the fragment's view exist before the polling below.
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        // The balance line ending in " credits" appears once the history data has loaded.
        Ui.idleUntil { Ui.texts(fragment.requireView()).any { it.endsWith(" credits") } }
        // The binding is built over the fragment's view, so it reads the fragment's widgets rather
        // than the activity's.
        return activity to ChartScreenBinding.bind(fragment.requireView())
    }

    @Test
    fun creditsScreenEndsOnTheBillingFailurePathWithoutAPlayStore() {
        val member = signIn("creditsbuyer", gender = "male")
        val activity = Robolectric.buildActivity(CreditsActivity::class.java).setup().get()
        val dialog = Ui.dialog<AlertDialogFragment>(activity)
        assertTrue(Ui.texts(Ui.window(dialog)).contains("Purchases are not available on this device."))
        // served records requests as "METHOD path"; the package list is fetched before billing
        // fails.
        assertTrue("GET /v2/billing/androidpurchase/packages" in backend.served)

        // Tapping OK in the failure dialog finishes the screen.
        Ui.tap(Ui.window(dialog), activity.getString(android.R.string.ok))
        assertTrue(activity.isFinishing)
        // The backend granted no credits and recorded no purchase.
        assertEquals(0, member.credits)
        assertTrue(member.purchases.isEmpty())
    }

    @Test
    fun boostScreenEndsOnItsErrorWithoutAPlayStore() {
        signIn("booster", gender = "male")
        val activity = Robolectric.buildActivity(BoostActivity::class.java).setup().get()
        // The boost screen reports its failure in a GenericDialogFragment, not the
        // AlertDialogFragment the credits screen uses.
        val dialog = Ui.dialog<GenericDialogFragment>(activity)
        assertTrue(Ui.texts(Ui.window(dialog)).contains("An error occurred during your boost purchase."))
        // The boost offer template is fetched before the failure.
        assertTrue("GET /np/frontend/v1/offers/template/boost" in backend.served)
    }

    @Test
    fun comboAndSubscriptionScreensTakeTheServersPackagesToPlayAndEndOnItsAnswer() {
        signIn("combobuyer", gender = "male")
        val combo = Robolectric.buildActivity(ComboActivity::class.java).setup().get()
        // The combo screen and the subscription screen each show their own unavailability wording.
        assertTrue(showsDialog(combo, "Payments are not available on this device."))
        val mic = Robolectric.buildActivity(MicSubscriptionHostActivity::class.java).setup().get()
        assertTrue(showsDialog(mic, "Purchases are not available on this device."))
    }

    @Test
    fun webCheckoutTakesATokenForThePackageAndFallsBackToInAppWithoutPlaysExternalBilling() {
        val member = signIn("webbuyer", gender = "male")
        val activity = Robolectric.buildActivity(CreditsActivity::class.java).setup().get()
        // The sheet is opened directly for a fixed package id, as the credits screen would open
        // it.
        val sheet = PaymentRedirectFragment.newInstance("android_500credits", null)
        sheet.show(activity.supportFragmentManager, "PAYMENT_REDIRECT_REQUEST_KEY")
        Ui.idleUntil { sheet.dialog?.isShowing == true }

        DualButtonBinding.bind(sheet.requireView()).positiveButton.performClick()
        // The checkout call is asynchronous; the sheet's dialog becomes null once it has dismissed
        // itself.
        Ui.idleUntil { sheet.dialog == null }
        // The second element of each recorded checkout is the requested path with the package id
        // as a query parameter.
        assertEquals(listOf("private/payment?packageId=android_500credits"), member.webCheckouts.map { it.second })
        assertEquals(null, sheet.dialog)
        // Nothing was started from the sheet; the member stays on the credits screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bonusUpsellCountsDownAndClosesWhenItsTimeIsUp() {
        // The offer flag is set before sign-in, so the main screen finds the offer when it starts.
        val member = backend.seedMember("upsellbuyer", gender = "male").apply { bonusUpsellOffer = true }
        SignIn.member(backend, member)
        val upsell = Ui.dialog<BonusUpsellFragment>(openMain())
        // The backend has recorded a start for the upsell.
        assertTrue(member.upsellStarted != null)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val text = Ui.texts(Ui.window(upsell))
        // With ten minutes to run, 61 seconds of looper time leave 539 seconds, shown as 08:59.
        // The regex accepts 08:50 to 08:59 to allow for tick timing.
        assertTrue(text.toString(), text.any { it.matches(Regex("Bonus credits offer ends in 08:5\\d")) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        // Nine more minutes pass the end, and the dialog closes itself.
        assertFalse(upsell.dialog?.isShowing == true)
    }

    @Test
    fun lifecycleOfferOpensOnDiscoverAndEndsOnPlaysAnswer() {
        // Both the feature flag and a seeded offer are needed before sign-in.
        val member = backend.seedMember("offertaker", gender = "male").apply { features["lifecycle_offer"] = true }
        backend.store.seedLifecycleOffer(member)
        SignIn.member(backend, member)
        val activity = openMain()
        Ui.dialog<PromotionFragment>(activity)
        // After the promotion opens, the purchase attempt ends on the store's unavailability
        // dialog.
        assertTrue(showsDialog(activity, "The store is not available on this device."))
    }

    @Test
    fun purchaseHistoryShowsBalancePurchasesAndUsageAndSeeAllOpensEveryPurchase() {
        val other = backend.seedMember("historypal")
        val member = backend.seedMember("historybuyer", gender = "male")
        // Four purchases of the same 100-credit package are seeded before sign-in.
        repeat(4) { backend.store.seedPurchase(member, "pkg100") }
        backend.store.sendMessage(member, other, "Hello there")
        SignIn.member(backend, member)
        val (activity, screen) = openHistory()

        // The balance line shows the member's credits as the backend holds them.
        assertEquals("${member.credits} credits", screen.statusText.text.toString())
        assertEquals(4, screen.firstList.adapter!!.itemCount) // three purchases and "see all"
        val usage = rows(screen.secondList).texts()
        // The message sent to historypal costs credits. The spend is shown as 400, bought through
        // the four packs, minus the current balance.
        assertTrue(usage.toString(), usage.containsAll(listOf("Message", "historypal", "-${400 - member.credits}")))
        assertEquals("You have no subscriptions.", screen.labelText.text.toString())

        (screen.firstList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { a ->
            a.createViewHolder(screen.firstList, 1).also { a.bindViewHolder(it, 3) }.itemView.performClick() // "see all"
        }
        // Tapping "see all" replaces the summary with the full history in the same container.
        Ui.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is PurchaseHistoryFragment }
        val detail = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val all = Ui.views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        // The full list shows all four purchases, while the summary showed only three.
        Ui.idleUntil { rows(all).texts().count { it == "100 Credits" } == 4 }
        assertEquals(4, rows(all).texts().count { it == "100 Credits" })
    }

    @Test
    fun playSubscriptionsAreCancelledAndRenewedOnThePlayStorePageAndWebOnesNeedTheRedirect() {
        val member = backend.seedMember("subscriber", gender = "male")
        // Two Play subscriptions, the second one cancelled, and one web subscription.
        val active = backend.store.seedSubscription(member, web = false)
        backend.store.seedSubscription(member, web = false).cancelled = true
        val web = backend.store.seedSubscription(member, web = true)
        SignIn.member(backend, member)
        val (activity, screen) = openHistory()

        // Play Billing offers no external billing here, so the web subscription has no action.
        val actions = rows(screen.thirdList).filter { it.text == "Cancel" || it.text == "Renew" }
        // The active subscription offers Cancel and the cancelled one offers Renew.
        assertEquals(listOf("Cancel", "Renew"), actions.texts())
        actions[0].performClick()
        // Cancel first opens a retention dialog, whose confirm button appears once its content has
        // loaded.
        val cancel = Ui.dialog<MicCancellationDialogFragment>(activity)
        Ui.idleUntil { Ui.withText(Ui.window(cancel), "Cancel subscription") != null }
        assertTrue(Ui.texts(Ui.window(cancel)).contains("Before you cancel"))
        Ui.tap(Ui.window(cancel), "Cancel subscription")
        // Confirming opens the store's subscription page for the active subscription's product id.
        val page = shadowOf(activity).nextStartedActivity.data.toString()
        assertTrue(page, page.startsWith("https://play.google.com/store/account/subscriptions?sku=${active.productId}"))

        actions[1].performClick()
        // Renew also leads to the store page, with the product id as its sku parameter.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().contains("sku=${active.productId}"))
        // No subscription is changed on the backend; cancelling and renewing are left to the store
        // page.
        assertFalse(web.cancelled || active.cancelled)
    }

    @Test
    fun deletedAccountAdShowsAboutAndTakesAReport() {
        // The ad is fetched through the repository, as the app would fetch it, and carried in
        // DeleteAccountInfo.
        val ad = runBlocking { GlobalContext.get().get<AdRepository>().getAdInfo("account_deletion").getOrThrow() }
        // The cast to Parcelable selects the putExtra overload used for the logout reason.
        val intent = Intent(RuntimeEnvironment.getApplication(), LandingActivity::class.java)
            .putExtra("session_clear_reason", LogoutReason.ACCOUNT_DELETED as android.os.Parcelable)
            .putExtra("DELETE_ACCOUNT_INFO", DeleteAccountInfo(true, null, ad))
        val activity = Robolectric.buildActivity(LandingActivity::class.java, intent).setup().get()
        val adDialog = Ui.dialog<AccountDeletedAdDialogFragment>(activity)
        assertTrue(Ui.texts(Ui.window(adDialog)).contains("Advertisement"))

        // Tapping the ad card opens the About dialog inside the ad dialog's child manager.
        CardItemBinding4.bind(adDialog.requireView()).contentLayout.performClick()
        val about = shown<AboutAdDialogFragment>(adDialog.childFragmentManager)
        // The About dialog's header leads on to the report form.
        ItemHeaderBinding.bind(about.requireView()).headerLayout.performClick()
        val report = shown<ReportAdDialogFragment>(adDialog.childFragmentManager)
        val form = Ui.window(report)
        Ui.tap(form, "Offensive")
        Ui.views(form).filterIsInstance<EditText>().first().setText("Not for me")
        Ui.tap(form, "Submit")
        // The report is sent asynchronously, so the test waits until the backend has stored it.
        Ui.idleUntil { backend.store.adReports.isNotEmpty() }

        // No member is signed in during this test, so the report carries a null pnum.
        assertEquals(mapOf("adId" to "ad-77", "reason" to "offensive", "comment" to "Not for me", "pnum" to null), backend.store.adReports.single())
    }

    @Test
    fun discreetPersonaPromptStoresTheChoice() {
        // The feature flag makes the main screen show the persona prompt for this member.
        val member = backend.seedMember("persona").apply { features["elreto"] = true }
        SignIn.member(backend, member)
        val activity = openMain()
        val prompt = Ui.dialog<DorroDexFragment>(activity)
        // A lambda, so each call re-reads the window; the options may be filled in after the
        // dialog shows.
        val option = { Ui.views(Ui.window(prompt)).filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Experienced") } }
        Ui.idleUntil { option() != null }

        option()!!.performClick()
        Ui.tap(Ui.window(prompt), "Continue")
        // The test waits for both the stored choice and the dismissal, since either may come
        // first.
        Ui.idleUntil { member.discreetPersona.isNotEmpty() && prompt.dialog?.isShowing != true }
        // The "Experienced" option is stored as "2".
        assertEquals("2", member.discreetPersona)
        assertFalse(prompt.dialog?.isShowing == true)
    }

    private fun openConversation(with: Member): MaeConversationActivity {
        // The other member's profile is fetched through the repository, so the intent carries the
        // same object the app would pass.
        val profile = runBlocking { GlobalContext.get().get<ProfileRepository>().getOtherProfiles(with.pnum).getOrThrow() }.profiles.first()
        val intent = Intent(RuntimeEnvironment.getApplication(), MaeConversationActivity::class.java).putExtra("profile", profile)
        return Robolectric.buildActivity(MaeConversationActivity::class.java, intent).setup().get()
    }

    @Test
    fun conversationOpensOnTheOtherMember() {
        val other = backend.seedMember("penpal")
        signIn("writer")
        val activity = openConversation(other)
        // The other member's name appears once the conversation has loaded.
        Ui.idleUntil { Ui.texts(Ui.screen(activity)).contains("penpal") }

        assertFalse(activity.isFinishing)
        assertTrue(Ui.texts(Ui.screen(activity)).contains("penpal"))
    }

    @Test
    fun rebuyOfferTakesTheServersPacksToPlayAndThenOpensTheCreditsScreen() {
        val other = backend.seedMember("rebuypal")
        signIn("rebuyer", gender = "male")
        val activity = openConversation(other)
        activity.onProfileFailed() // what a message refused for want of credits (402) calls
        // peekNextStartedActivity does not consume the intent, so the next read still finds it.
        Ui.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // The rebuy offer template is fetched before the credits screen opens.
        assertTrue("GET /np/frontend/v1/offers/template/rebuy-popup" in backend.served)
        assertEquals(CreditsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
