/*
 * Base adapter that keeps a list of items and shows one extra row after them. That footer row's
 * progress bar is visible while hasMore is set. Subclasses supply the view types, holders and
 * binding for data rows, and this class routes the last position to the footer and every other
 * position to them. An empty list shows no rows at all, not even the footer. Each mutator changes
 * items and then sends the matching RecyclerView notification.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

abstract class LoadingFooterAdapter<T>: RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val items: MutableList<T> = ArrayList()
    private var hasMore = false



    /*
     * Public methods
     */

    fun prependItem(item: T) {
        items.add(0, item)
        // The first item also brings the footer (0 rows become 2), so both rows are announced.
        notifyItemRangeInserted(0, if(items.size == 1) 2 else 1)
    }



    open fun appendItems(list: List<T>?, hasMore: Boolean) {
        // A null list, or an empty page when rows already exist, only clears hasMore and rebinds
        // the footer at the last position so its spinner hides. An empty page on an empty adapter
        // falls through and leaves the list empty.
        if (list == null || (list.isEmpty() && itemCount > 0)) {
            this.hasMore = false;
            notifyItemChanged(itemCount - 1);
            return;
        }

        items.addAll(list)
        this.hasMore = hasMore
        notifyDataSetChanged()
    }



    open fun getDataSize(): Int {
        return items.size;
    }



    /**
     * Returns null for the footer position (items.size) and for any other out-of-range position.
     */
    fun getItem(position: Int): T? {
        return if(position >= 0 && position < items.size) {
            items[position]
        }
        else {
            null
        }
    }



    /**
     * Returns the backing list itself, so later changes to the adapter show through it.
     */
    fun getItems(): List<T> {
        return items;
    }



    open fun removeItem(position: Int) {
        // When one item is left, both the item and the footer vanish, so a full refresh covers
        // both rows. In that case the position is not used.
        if(items.size == 1) {
            items.clear()
            notifyDataSetChanged()
        }
        else {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }



    fun replaceItem(item: T, position: Int) {
        // Throws IndexOutOfBoundsException for the footer position or anything beyond it.
        items[position] = item
        notifyItemChanged(position)
    }



    open fun setItems(list: List<T>?, hasMore: Boolean) {
        items.clear()

        list?.let { items.addAll(it) }

        this.hasMore = hasMore
        notifyDataSetChanged()
    }



    /*
     * Abstract methods
     */

    abstract fun getDataItemViewType(position: Int): Int
    abstract fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder



    /*
     * Overridden methods
     */

    override fun getItemCount(): Int {
        // The footer is counted only when there are items. For example, 3 items give 4 rows, with
        // the footer at position 3.
        return if(items.isEmpty()) {
            0
        }
        else {
            items.size + 1
        }
    }



    override fun getItemId(position: Int): Long {
        // The footer, at the last position, reports id -1. Every other row uses the default id.
        return if(position == 0 || (position != itemCount - 1)) {
            super.getItemId(position);
        }
        else {
            -1
        }
    }



    override fun getItemViewType(position: Int): Int {
        // VIEW_TYPE_LOADING must differ from every value getDataItemViewType returns; otherwise a
        // data row would be created and bound as a footer.
        return if(position == 0 || (position != itemCount - 1)) {
            getDataItemViewType(position)
        }
        else {
            VIEW_TYPE_LOADING
        }
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position) == VIEW_TYPE_LOADING) {
            // The cast holds because onCreateViewHolder builds a LoadingViewHolder for this view
            // type.
            val loadingViewHolder = holder as LoadingViewHolder

            // GONE hides the spinner once appendItems or setItems clears hasMore.
            loadingViewHolder.progressBar.visibility = if(hasMore) View.VISIBLE else View.GONE
        }
        else {
            bindDataViewHolder(holder, position)
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == VIEW_TYPE_LOADING) {
            // Passing the parent with false applies its layout params without attaching the view,
            // since RecyclerView attaches it itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.li_loading, parent, false)
            LoadingViewHolder(view)
        }
        else {
            createDataViewHolder(parent, viewType)
        }
    }



    /*
     * Inner classes
     */

    class LoadingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }



    companion object {
        private const val VIEW_TYPE_LOADING = 999
    }
}
