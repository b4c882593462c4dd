/*
 * Hosts an EmptyViewRecyclerView that fills this RelativeLayout and forwards scrolling, adapter,
 * layout manager, animation and empty-state calls to it. The inner view is created in init only
 * when a context is given. With a null context it stays null, the safe-call forwards do nothing,
 * and isRefreshing returns false.
 */
package com.norravel.ashleymadison.xgen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.effects.EmptyViewRecyclerView

class MessagingRecyclerView(context: Context?, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet) {

    private var recyclerView: EmptyViewRecyclerView? = null

    init {
        setupRecyclerView(context)
    }

    private fun setupRecyclerView(context: Context?) {
        context?: return

        recyclerView = EmptyViewRecyclerView(context)
        addView(recyclerView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    fun addOnScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        recyclerView?.addOnScrollListener(scrollListener!!)
    }

    fun stopScrolling() {
        recyclerView?.stopScroll()
    }

    fun setRefreshing(state: Boolean) {
        recyclerView?.updateEmptyState(state)
    }

    /**
     * Reports the inner view's empty-view visibility, which setRefreshing drives through
     * updateEmptyState.
     */
    fun isRefreshing(): Boolean = recyclerView?.isEmptyViewVisible?: false

    fun scrollToPosition(pos: Int) {
        recyclerView?.scrollToPosition(pos)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView?.adapter = adapter
    }

    fun setEmptyView(view: View?) {
        // Clearing and re-adding places the empty view after the list, so it is drawn on top of it
        // at the same full size. Calling this again swaps out the previous empty view.
        removeAllViews()
        addView(recyclerView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        recyclerView?.setEmptyView(view)
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        recyclerView?.layoutManager = layoutManager
    }

    fun setSupportsChangeAnimations(supportsChangeAnimations: Boolean) {
        (recyclerView?.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = supportsChangeAnimations
    }

}
