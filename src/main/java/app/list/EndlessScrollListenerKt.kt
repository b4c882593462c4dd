package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * An [EndlessScrollListener] whose onLoadMore runs [action], for callers that pass the action
 * as a lambda.
 */
fun EndlessScrollListener(layoutManager: LinearLayoutManager, action: () -> Unit): EndlessScrollListener =
    object : EndlessScrollListener(layoutManager) {
        override fun onLoadMore(totalItemCount: Int, view: RecyclerView?) = action()
    }
