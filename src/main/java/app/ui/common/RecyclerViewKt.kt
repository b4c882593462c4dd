package app.ui.common

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Sets up a vertical [LinearLayoutManager] with a divider decoration and the given [adapter]. */
fun RecyclerView.setupLinearList(context: Context?, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    // Each call adds another decoration, so calling this twice on one list draws doubled dividers.
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
}
