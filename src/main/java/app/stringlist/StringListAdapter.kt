/*
 * Shows a list of strings, each bound to the title view of one inflated row. The adapter keeps the
 * list passed to its constructor, and setItems changes that same list in place.
 */
package app.stringlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleBinding

/**
 * An adapter that renders a list of strings. One string per view
 */
class StringListAdapter(private val items: MutableList<String>) : RecyclerView.Adapter<StringListAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding = TitleBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val title = items[position]
        holder.binding.titleView.text = title
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The caller's constructor list is cleared and refilled; notifyDataSetChanged then rebinds
     * every row.
     */
    fun setItems(newItems: List<String>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val binding: TitleBinding) : RecyclerView.ViewHolder(binding.root) {}
}
