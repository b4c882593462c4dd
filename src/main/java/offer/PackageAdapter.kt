/*
 * Keeps its own copy of the packages plus one selected index. submitList replaces every row. A row
 * tap moves the selection, redraws the old and new rows, and only then tells the listener the
 * position.
 */
package offer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardInfoBinding

/**
 * The offer's packages, title and price per row. A tap selects the row (one at a time) and reports
 * its position to the listener.
 */
class PackageAdapter(private val listener: PackageSelectionListener) :
    RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

    private val items = mutableListOf<PackageItem>()
    /**
     * NO_POSITION means nothing is chosen; a selection survives submitList while it stays in
     * range.
     */
    private var selected = RecyclerView.NO_POSITION

    fun submitList(newItems: List<PackageItem>) {
        items.clear()
        items.addAll(newItems)
        // With selected 3 and a new list of 2, the selection is cleared; with selected 1 it stays
        // on whatever package now sits there.
        if (selected >= items.size) selected = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PackageViewHolder(CardInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) = holder.bind(items[position], position == selected)

    inner class PackageViewHolder(private val binding: CardInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PackageItem, isSelected: Boolean) {
            binding.summary.text = item.title
            binding.subTitle.text = item.price
            binding.card.isCheckable = true
            binding.card.isChecked = isSelected
            binding.root.setOnClickListener {
                // The position is read at click time, because rows can move after binding; it is
                // NO_POSITION while the row is being removed.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val previous = selected
                selected = position
                // Redraws the old row so its card unchecks.
                if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
                notifyItemChanged(position)
                listener.onPackageSelected(position)
            }
        }
    }
}
