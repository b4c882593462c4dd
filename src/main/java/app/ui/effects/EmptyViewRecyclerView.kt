package app.ui.effects

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with an empty view that its owner lays over the list and shows or hides through
 * [updateEmptyState].
 */
class EmptyViewRecyclerView(context: Context) : RecyclerView(context) {

    private var emptyView: View? = null

    val isEmptyViewVisible: Boolean
        get() = emptyView?.visibility == View.VISIBLE

    /** The new empty view starts hidden; the previous one is left as it was. */
    fun setEmptyView(view: View?) {
        emptyView = view
        updateEmptyState(false)
    }

    fun updateEmptyState(show: Boolean) {
        emptyView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
