/*
 * Drives the list helpers with test doubles. EndlessScrollListener gets scroll callbacks from a
 * layout manager whose counts the test sets. LoadingFooterAdapter is subclassed with a minimal
 * data row, and MailThreadAdapter gets a no-op listener. The footer adapter adds one loading row
 * with view type 999 after the data, and the mail thread adapter puts a header row at position 0.
 */
package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MailThreadAdapter
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread
import com.norravel.ashleymadison.xgen.data.model.mail.MailThreadHeader
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListRulesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** A layout manager whose row count and last visible row the test sets. */
    private class FakeLayout(ctx: android.content.Context) : LinearLayoutManager(ctx) {
        // Starts with no rows and no visible row; each scroll call sets both before notifying the
        // listener.
        var count = 0
        var last = -1
        override fun getItemCount() = count
        override fun findLastVisibleItemPosition() = last
    }

    @Test
    fun endlessScrollLoadsOncePerPageWhenTheFooterShows() {
        val layout = FakeLayout(context)
        val loads = mutableListOf<Int>()
        val listener = object : EndlessScrollListener(layout) {
            override fun onLoadMore(totalItemCount: Int, view: RecyclerView?) { loads += totalItemCount }
        }
        val view = RecyclerView(context)
        // Updates the layout, then hands the listener one scroll of dy 1 directly, with no real
        // layout pass in between.
        fun scroll(count: Int, last: Int) { layout.count = count; layout.last = last; listener.onScrolled(view, 0, 1) }

        scroll(11, 5)             // 10 rows + footer, footer not reached
        scroll(11, 9)             // last data row, still short of the footer index
        assertEquals(emptyList<Int>(), loads)
        // With 11 rows the footer sits at index 10; reaching it requests more with 10, the row
        // count minus the footer.
        scroll(11, 10)            // footer index visible
        scroll(11, 10)            // same page again: no second request
        assertEquals(listOf(10), loads)
        // 21 rows put the footer at index 20, and the reported total is 20.
        scroll(21, 20)            // next page arrived and its footer shows
        assertEquals(listOf(10, 20), loads)
        scroll(6, 5)              // list shrank (refresh): the smaller total becomes the baseline and
        assertEquals(listOf(10, 20), loads)     // nothing loads until the count grows again
        // From the baseline of 6, a count of 11 is growth again and its footer shows, so a third
        // load of 10 fires.
        scroll(11, 10)
        assertEquals(listOf(10, 20, 10), loads)
    }

    private class Rows : LoadingFooterAdapter<String>() {
        /**
         * Every data row has view type 1, so it cannot clash with the footer's 999.
         */
        override fun getDataItemViewType(position: Int) = 1
        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(android.view.View(parent.context)) {}
    }

    @Test
    fun footerRowFollowsTheDataAndEmptyPagesEndPaging() {
        val adapter = Rows()
        assertEquals(0, adapter.itemCount)
        adapter.setItems(listOf("a", "b"), true)
        assertEquals(3, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(1))
        // Position 2 follows the two data rows, so it is the footer: type 999 and no item.
        assertEquals(999, adapter.getItemViewType(2))
        assertEquals(null, adapter.getItem(2))

        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val footer = adapter.onCreateViewHolder(parent, 999) as LoadingFooterAdapter.LoadingViewHolder
        adapter.onBindViewHolder(footer, 2)
        assertEquals(android.view.View.VISIBLE, footer.progressBar.visibility)
        // Appending an empty page ends paging even with true passed, so the next bind hides the
        // footer's progress bar.
        adapter.appendItems(emptyList(), true)
        adapter.onBindViewHolder(footer, 2)
        assertEquals(android.view.View.GONE, footer.progressBar.visibility)
        // Removing both data rows also drops the footer, which leaves a count of 0.
        adapter.removeItem(0)
        adapter.removeItem(0)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun prependingToAnEmptyListAnnouncesTheRowAndTheFooter() {
        val adapter = Rows()
        var inserted = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        // The first prepend into an empty list inserts 2 rows, the item and its footer; the second
        // inserts only the item.
        adapter.prependItem("a")
        assertEquals(2, adapter.itemCount)
        assertEquals(2, inserted)
        adapter.prependItem("b")
        assertEquals(3, inserted)
    }

    @Test
    fun mailThreadListGetsAHeaderThatIsNotCounted() {
        val adapter = MailThreadAdapter(object : MailThreadAdapter.AdapterListener {
            override fun onProfileClicked(profile: Profile) {}
            override fun onViewAction(profile: Profile, position: Int) {}
            override fun onSecondaryAction(profile: Profile, position: Int) {}
            override fun onHeaderClicked() {}
        })
        // Two threads give 4 adapter rows, with the header at position 0 left out of getDataSize.
        adapter.setItems(mutableListOf(MailThread(), MailThread()), false)
        assertTrue(adapter.getItem(0) is MailThreadHeader)
        assertEquals(2, adapter.getDataSize())
        assertEquals(4, adapter.itemCount)
    }
}
