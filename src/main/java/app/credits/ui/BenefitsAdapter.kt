/*
 * Shows each string of the given list as one row of a RecyclerView. Each row inflates a
 * LinearTextBinding, and its label gets the string at that position after it passes through
 * AMUtils.fromHtml.
 */
package app.credits.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearTextBinding
import app.core.AMUtils

/**
 * The list is held by reference, so the row count and bound text come from whatever it holds when
 * the RecyclerView asks.
 */
class BenefitsAdapter(private val list: ArrayList<String>) :
    RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val itemBinding = LinearTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BenefitViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    inner class BenefitViewHolder(
        private val binding: LinearTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String) {
            binding.label.text = AMUtils.fromHtml(text)
        }
    }
}
