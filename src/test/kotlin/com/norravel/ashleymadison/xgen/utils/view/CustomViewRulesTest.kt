/*
 * Checks two custom view behaviours under Robolectric by laying real views out at fixed pixel
 * sizes. The first test measures a padded RecyclerView and reads the item size
 * PeekingLinearLayoutManager proposes. The second test places NestedScrollableHost in a ViewPager2
 * page and feeds it touch events. It records each requestDisallowInterceptTouchEvent call that
 * reaches the host's parent. RowsAdapter supplies the single row or page both tests need.
 */
package com.norravel.ashleymadison.xgen.utils.view

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomViewRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun peekingLayoutManagerSizesItemsToNinetyPercentOfThePaddedScrollAxis() {
        val list = RecyclerView(context).apply { setPadding(40, 10, 40, 10) }
        val manager = PeekingLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.layoutManager = manager
        list.adapter = RowsAdapter { View(context) }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 520)
        // The padded scroll axis is 1080 - 40 - 40 = 1000 px, and 90% of it gives the expected
        // 900.
        assertEquals(900, manager.generateDefaultLayoutParams().width)
        manager.orientation = LinearLayoutManager.VERTICAL
        // After switching to vertical, the padded axis is 520 - 10 - 10 = 500 px, so the expected
        // height is 450.
        assertEquals(450, manager.generateDefaultLayoutParams().height)
    }

    /**
     * Always reports one item, whose view comes from the lambda, so each test controls exactly
     * what the list or pager holds.
     */
    private class RowsAdapter(private val row: () -> View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 1
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(row()) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    /** Records what the host asks of its ancestors. */
    private class RecordingParent(context: Context) : FrameLayout(context) {
        val requests = mutableListOf<Boolean>()
        override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
            requests += disallow
        }
    }

    /**
     * Down time and event time are the same instant and meta state is 0, so only action and
     * position vary between events.
     */
    private fun touch(action: Int, x: Float, y: Float) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    @Test
    fun nestedScrollableHostKeepsAlongAxisDragsAndReleasesCrossAxisOnes() {
        val parent = RecordingParent(context)
        val host = NestedScrollableHost(context, null)
        // The child claims it can always scroll horizontally, along the pager's default horizontal
        // axis.
        host.addView(object : View(context) {
            override fun canScrollHorizontally(direction: Int) = true
        })
        parent.addView(host)
        // ViewPager2 requires each page to fill the pager with match_parent, and it throws during
        // layout otherwise.
        parent.layoutParams = RecyclerView.LayoutParams(-1, -1)
        val pager = ViewPager2(context).apply { adapter = RowsAdapter { parent } }
        val exactly = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)
        pager.measure(exactly, exactly)
        pager.layout(0, 0, 500, 500)
        // Drops any requests made during measure and layout, so only those caused by the touch
        // sequence are compared.
        parent.requests.clear()

        host.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f, 100f))
        host.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200f, 110f)) // along the pager's axis
        host.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 160f, 160f)) // dx 60 counts 30 < dy 60
        // Expects one request for the down, one for the along-axis drag, then a release for the
        // diagonal drag.
        assertEquals(listOf(true, true, false), parent.requests)
    }
}
