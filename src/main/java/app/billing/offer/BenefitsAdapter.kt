/*
 * Shows each lifecycle benefit as one row with an icon and HTML-formatted text. The adapter draws
 * from a mutable list that it owns, and setBenefits replaces the whole list before redrawing every
 * row.
 */
package app.billing.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import app.ui.common.htmlToSpanned
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleBenefit

class BenefitsAdapter(
    private val benefitsList: MutableList<LifecycleBenefit>,
) : RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {

    inner class BenefitViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null list clears all rows. The list is fully replaced instead of diffed, so
     * notifyDataSetChanged rebinds every visible row.
     */
    fun setBenefits(list: List<LifecycleBenefit>?) {
        benefitsList.clear()
        if (list != null) benefitsList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val binding = ImageTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return BenefitViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BenefitViewHolder,
        position: Int,
    ) {
        val benefit = benefitsList[position]
        holder.binding.apply {
            imageView.setImageResource(benefit.iconResId)
            // A null benefit text becomes an empty string before HTML conversion, which leaves the
            // row's label blank.
            textView.text = (benefit.text ?: "").htmlToSpanned()
        }
    }

    override fun getItemCount(): Int = benefitsList.size
}
