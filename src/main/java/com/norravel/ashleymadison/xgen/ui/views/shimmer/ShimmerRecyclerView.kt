/*
 * Swaps a fixed placeholder adapter in and out of the RecyclerView and keeps the real adapter in
 * actualAdapter. showShimmer stores the current adapter and installs the placeholder, and the
 * overridden setAdapter only records a new adapter while the placeholder is up. hideShimmer then
 * reinstalls whatever was recorded last. Whether the placeholder is showing is read from the live
 * adapter, not kept in a flag.
 */
package com.norravel.ashleymadison.xgen.ui.views.shimmer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that can stand grey placeholder rows in for its content while that content loads.
 * While they show, [getAdapter] returns the placeholder adapter; an adapter set meanwhile is kept
 * and shown by [hideShimmer].
 */
class ShimmerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val placeholderAdapter = PlaceholderAdapter()
    private var actualAdapter: Adapter<*>? = null

    private val isShimmerShowing: Boolean
        get() = adapter === placeholderAdapter

    /**
     * The guard stops a second call from saving the placeholder itself as the real adapter.
     */
    fun showShimmer() {
        if (!isShimmerShowing) {
            actualAdapter = adapter
            super.setAdapter(placeholderAdapter)
        }
    }

    fun hideShimmer() {
        if (isShimmerShowing) {
            // actualAdapter may be null here, which leaves the list with no adapter.
            super.setAdapter(actualAdapter)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        actualAdapter = adapter
        if (!isShimmerShowing) {
            super.setAdapter(adapter)
        }
    }

    private class PlaceholderAdapter : Adapter<ViewHolder>() {
        override fun getItemCount(): Int = PLACEHOLDER_ROWS

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Converts 72 dp to pixels for the screen; at density 2.0 that is 144 px, truncated by
            // toInt.
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, PLACEHOLDER_HEIGHT_DP, parent.resources.displayMetrics
            ).toInt()
            val row = View(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
                setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0))
            }
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return object : ViewHolder(row) {}
        }

        /**
         * Rows carry no data, so binding does nothing.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit
    }

    private companion object {
        const val PLACEHOLDER_ROWS = 6
        const val PLACEHOLDER_HEIGHT_DP = 72f
    }
}
