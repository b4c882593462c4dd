/*
 * Feeds a RecyclerView with purchase rows and an optional trailing "see all" row, picking one of
 * two view holders from the sealed item type. setItemsLimited replaces the backing list, and
 * addItems appends to it. Both redraw the whole list. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree that type 0 is a purchase row and type 1 is SeeAll.
 */
package app.purchasehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.FourTextBinding
import app.binding.TitleIconBinding
import com.norravel.ashleymadison.xgen.data.model.purchase.PurchaseListItem

class PurchaseHistoryAdapter(
    list: MutableList<PurchaseListItem> = mutableListOf(),
    private val onItemClick: ((pnum: String) -> Unit)? = null,
    private val onSeeAllClick: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the constructor's list itself, not a copy, so changes made here show up in that same
     * list.
     */
    private val items: MutableList<PurchaseListItem> = list

    /**
     * Replaces the rows, and a null list leaves them untouched. For example, 7 items with limit 5
     * keep the first 5 and append SeeAll, giving 6 rows, while 5 or fewer items are shown as they
     * are.
     */
    fun setItemsLimited(list: List<PurchaseListItem>?, limit: Int) {
        list ?: return
        items.clear()
        if (list.size <= limit) {
            items.addAll(list)
        } else {
            items.addAll(list.subList(0, limit))
            items.add(PurchaseListItem.SeeAll)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends a page after the existing rows without removing duplicates; a null list is ignored.
     */
    fun addItems(list: List<PurchaseListItem>?) {
        list ?: return
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    inner class PurchaseItemViewHolder(private val binding: FourTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(purchaseItem: PurchaseListItem.PurchaseItem) {
            binding.valueText.text = purchaseItem.name
            binding.subtitleText.text = purchaseItem.date
            binding.titleText.text = purchaseItem.amount
            // The caption is hidden when there is no user name, so a recycled view does not keep a
            // name from an earlier row.
            purchaseItem.userName?.let {
                binding.captionText.isVisible = true
                binding.captionText.text = it
            } ?: run { binding.captionText.isVisible = false }
            // Tapping the caption reports the item's pnum, and does nothing if pnum or the
            // callback is null.
            binding.captionText.setOnClickListener {
                purchaseItem.pnum?.let { pnum -> onItemClick?.invoke(pnum) }
            }
        }
    }

    inner class SeeAllViewHolder(private val binding: TitleIconBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            itemView.setOnClickListener { onSeeAllClick?.invoke() }
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is PurchaseListItem.PurchaseItem -> 0
            is PurchaseListItem.SeeAll -> 1
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on PurchaseItemViewHolder being created only for type 0, which
        // getItemViewType gives to PurchaseItem entries alone.
        when (holder) {
            is PurchaseItemViewHolder -> holder.bind(items[position] as PurchaseListItem.PurchaseItem)
            is SeeAllViewHolder -> holder.bind()
            else -> throw UnsupportedOperationException("Unsupported ViewHolder = $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> PurchaseItemViewHolder(
                FourTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            1 -> SeeAllViewHolder(
                TitleIconBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw UnsupportedOperationException("Unsupported viewType = $viewType")
        }
}
