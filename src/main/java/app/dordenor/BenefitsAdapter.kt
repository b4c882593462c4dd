/*
 * Shows a list of HTML-formatted strings in a RecyclerView, one text row per string, converting
 * each through AMUtils.fromHtml when the row is bound. The list passed to the constructor is kept
 * as the adapter's own storage, and replaceItems clears and refills it in place before redrawing
 * every row.
 */
package app.dordenor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SimpleTextBinding
import app.core.AMUtils

class BenefitsAdapter(
    benefitsList: MutableList<String>
) : RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {

    /**
     * This is the same list object the caller passed in, so replaceItems also changes the caller's
     * list.
     */
    private val items = benefitsList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val binding = SimpleTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return BenefitViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.binding.label.text = AMUtils.fromHtml(items[position])
    }

    /**
     * A null argument leaves the adapter empty. notifyDataSetChanged redraws all rows because no
     * per-item change is tracked.
     */
    fun replaceItems(items: List<String>?) {
        (this.items as MutableList).clear()
        if (items != null) {
            (this.items as MutableList).addAll(items)
        }

        notifyDataSetChanged()
    }

    inner class BenefitViewHolder(val binding: SimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
