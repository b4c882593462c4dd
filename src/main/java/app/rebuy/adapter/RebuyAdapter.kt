/*
 * Keeps its own list of packages. setItems replaces the whole list and redraws every row, so each
 * package's selection comes in with the items rather than being tracked here. Each holder fills a
 * CardDetailBinding.
 */
package app.rebuy.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardDetailBinding
import app.rebuy.CreditSelectionListener
import app.rebuy2.RebuyCreditsPackageItem
import app.ui.common.setHtmlText

/** The rebuy sheet's credit packages; a tap reports the package to the listener, which selects it. */
class RebuyAdapter(private val listener: CreditSelectionListener) :
    RecyclerView.Adapter<RebuyAdapter.PackageViewHolder>() {

    /**
     * A separate list from the caller's, so later changes to the caller's list appear only after
     * another setItems.
     */
    private val items = mutableListOf<RebuyCreditsPackageItem>()

    fun setItems(newItems: List<RebuyCreditsPackageItem>) {
        items.clear()
        items.addAll(newItems)
        // Rebinds every row, which is acceptable for a full replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PackageViewHolder(CardDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) = holder.bind(items[position])

    inner class PackageViewHolder(private val binding: CardDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RebuyCreditsPackageItem) {
            binding.title.text = item.creditsAmountLabel
            // The bonus credits line only shows on bonus-upsell packages.
            binding.subtitle.text = item.bonusCreditsAmountLabel
            binding.subtitle.isVisible = item.type == ItemType.UPSELL
            binding.amount.text = item.price
            // savingsPercentage is passed through setHtmlText rather than set as plain text.
            binding.status.setHtmlText(item.savingsPercentage)
            binding.label.isVisible = item.isRecommended
            // Marks the chosen package through the root view's activated state.
            binding.root.isActivated = item.isSelected
            // The adapter never changes isSelected itself. A tap only reports the item, and the
            // new selection appears when the caller passes updated items to setItems.
            binding.root.setOnClickListener { listener.onCreditSelected(item) }
        }
    }
}
