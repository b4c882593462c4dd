/*
 * A grid layout manager whose vertical scrolling can be switched off and back on while it runs.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class DiscoverGridLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    /**
     * Starts true, so the grid scrolls until setScrollEnabled(false) is called.
     */
    private var scrollEnabled = true

    // Scrolling is allowed only while scrollEnabled is set
    override fun canScrollVertically() = scrollEnabled

    fun setScrollEnabled(canScroll: Boolean) {
        this.scrollEnabled = canScroll
    }
}
