/*
 * Checks the purchase history screen's adapters and paging with Robolectric views.
 * PurchaseHistoryAdapter cuts a list to a limit and adds a "see all" row. SubscriptionAdapter
 * shows or hides its renew, cancel and amount views for each row as it binds it.
 * PurchaseHistoryViewModel loads pages through PurchaseHistoryApi over a reflective MainApi.
 * Before each test the Rx io and main-thread schedulers are swapped for trampoline, so each load
 * finishes inside its own call and the assertions can follow straight after it.
 */
package app.purchasehistory

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import api.MainApi
import app.binding.ButtonPanelBinding3
import app.binding.FourTextBinding
import app.repository.PurchaseHistoryApi
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.purchase.FullHistory
import com.norravel.ashleymadison.xgen.data.model.purchase.PurchaseListItem
import com.norravel.ashleymadison.xgen.data.model.purchase.SubscriptionItem
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.lang.reflect.Proxy

/** Purchase history: the limited list with its "see all" row, subscription rows, and paging. */
@RunWith(RobolectricTestRunner::class)
class PurchaseHistoryRulesTest {
    /**
     * Rows are inflated into this parent. Its context carries the app theme so that theme
     * attributes in the row layouts resolve.
     */
    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Before
    fun immediateSchedulers() {
        // Trampoline runs scheduled work on the calling thread, so the results of loadPage are
        // already stored by the time it returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        // Resetting stops the trampoline handlers from carrying over into other test classes in
        // the same process.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * userName is set only when pnum is given, for example "member 42" for pnum "42".
     */
    private fun item(name: String, pnum: String? = null) = PurchaseListItem.PurchaseItem(name = name, userName = pnum?.let { "member $it" }, pnum = pnum)

    @Test
    fun longHistoriesAreCutToTheLimitPlusASeeAllRow() {
        val opened = mutableListOf<String>()
        var seeAll = 0
        val adapter = PurchaseHistoryAdapter(onItemClick = { opened += it }, onSeeAllClick = { seeAll++ })
        // Seven items with a limit of 5 give five item rows of type 0 and one see-all row of type
        // 1, so itemCount is 6. Only p1 has a pnum.
        adapter.setItemsLimited((1..7).map { item("p$it", pnum = if (it == 1) "42" else null) }, 5)
        assertEquals(6, adapter.itemCount)
        assertEquals(listOf(0, 0, 0, 0, 0, 1), (0 until 6).map(adapter::getItemViewType))
        // A null list leaves the previous rows in place, so the count stays at 6.
        adapter.setItemsLimited(null, 5)
        assertEquals(6, adapter.itemCount)
        // When the list is exactly as long as the limit, no see-all row is added: there are two
        // rows and both are of type 0.
        adapter.setItemsLimited(listOf(item("a"), item("b")), 2)
        assertEquals(listOf(0, 0), (0 until 2).map(adapter::getItemViewType))

        // Three items with a limit of 2 give item rows at positions 0 and 1 and the see-all row at
        // position 2.
        adapter.setItemsLimited(listOf(item("a", pnum = "42"), item("b"), item("c")), 2)
        val row = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        val name = FourTextBinding.bind(row.itemView).captionText
        assertEquals(View.VISIBLE, name.visibility)
        // Clicking the caption hands the bound item's pnum to onItemClick.
        name.performClick()
        assertEquals(listOf("42"), opened)
        // The holder is rebound to item "b", which has no pnum, so the caption must be hidden
        // again. A recycled row may not keep the previous item's state.
        adapter.onBindViewHolder(row, 1)
        assertEquals(View.GONE, name.visibility)
        // A holder of view type 1 is bound at position 2, the see-all row. Clicking its whole
        // itemView calls onSeeAllClick once.
        adapter.onCreateViewHolder(parent, 1).also { adapter.onBindViewHolder(it, 2) }.itemView.performClick()
        assertEquals(1, seeAll)
    }

    @Test
    fun subscriptionRowsOfferRenewOrCancelByKindAndState() {
        val renewed = mutableListOf<String>()
        // onRenew receives the SubscriptionItem itself. The test records only its subId.
        val adapter = SubscriptionAdapter(onRenew = { renewed += it.subId })
        adapter.submitList(
            listOf(
                SubscriptionItem(subId = "play", amount = "$9", packageId = "pkg", isAndroidSubscription = true, isCancelled = true),
                SubscriptionItem(subId = "web", amount = "$9", isWebSubscription = true),
            ),
            webSubEnabled = false,
        )
        // One holder serves every bind in this test, so each bind must set every view's visibility
        // again.
        val holder = adapter.onCreateViewHolder(parent, 0)
        val row = ButtonPanelBinding3.bind(holder.itemView)
        // A cancelled Android subscription with a package shows the renew button only. The cancel
        // button and the amount header stay hidden.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, row.submitButton.visibility)
        assertEquals(View.GONE, row.cancelButton.visibility)
        assertEquals(View.GONE, row.headerView.visibility)
        row.submitButton.performClick()
        assertEquals(listOf("play"), renewed)
        // An active web subscription shows its amount, but no cancel button while web is off.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, row.cancelButton.visibility)
        assertEquals(View.VISIBLE, row.headerView.visibility)
        assertEquals("$9", row.headerView.text.toString())
    }

    @Test
    fun anExpiredSubscriptionOnARecycledRowOffersNoRenewal() {
        // Checks that rebinding clears the renew action a row got from an earlier item.
        val renewed = mutableListOf<String>()
        val adapter = SubscriptionAdapter(onRenew = { renewed += it.subId })
        adapter.submitList(
            listOf(
                SubscriptionItem(subId = "play", amount = "$9", packageId = "pkg", isAndroidSubscription = true, isCancelled = true),
                SubscriptionItem(subId = "old", amount = "$9", packageId = "pkg", isAndroidSubscription = true, isCancelled = true, isExpired = true),
            ),
            webSubEnabled = false,
        )
        val holder = adapter.onCreateViewHolder(parent, 0)
        val row = ButtonPanelBinding3.bind(holder.itemView)
        // Row 0 is renewable, so this first bind shows the renew button and gives it a listener.
        // Row 1 is expired, and the rebind must undo both.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, row.submitButton.visibility)
        // performClick runs a listener even when the view is GONE. The empty list therefore shows
        // that the listener itself no longer renews.
        row.submitButton.performClick()
        assertEquals(emptyList<String>(), renewed)
    }

    @Test
    fun pagesAdvanceTheOffsetByTheLimitOnlyOnSuccess() {
        val calls = mutableListOf<String>()
        val answers = ArrayDeque<Single<FullHistory>>()
        // Each MainApi call records "methodName@firstArgument", which is the offset here, and
        // returns the next queued answer. An answer is queued before every loadPage for this
        // reason.
        val api = Proxy.newProxyInstance(MainApi::class.java.classLoader, arrayOf(MainApi::class.java)) { _, method, args ->
            calls += "${method.name}@${args[0]}"
            answers.removeFirst()
        } as MainApi
        val viewModel = PurchaseHistoryViewModel(PurchaseHistoryApi(api))

        answers += Single.just(FullHistory(limit = 20))
        // The first page goes to getCreditTransactionHistory at offset 0. The answer's limit of 20
        // sets the next offset to 20.
        viewModel.loadPage(1, showLoading = true)
        answers += Single.error(IOException("offline"))
        // Page 2 fails. The retry below asks for offset 20 again, which shows that the failure did
        // not advance the offset.
        viewModel.loadPage(2)
        answers += Single.just(FullHistory(limit = 20))
        viewModel.loadPage(2)

        // Later pages use getCreditHistory, a different endpoint from the one used by the first
        // page.
        assertEquals(listOf("getCreditTransactionHistory@0", "getCreditHistory@20", "getCreditHistory@20"), calls)
        assertEquals(false, viewModel.loading.value)
        // The error from the failed call is still set after the retry succeeds.
        assertFalse(viewModel.error.value == null)
    }
}
