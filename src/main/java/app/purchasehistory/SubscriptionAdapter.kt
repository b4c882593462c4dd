/*
 * Shows a list of subscription rows, each with a name, a status and, depending on state, one
 * action button. submitList replaces the whole backing list, stores the web flag and redraws every
 * row. onBindViewHolder hands each item to SubscriptionViewHolder.bind, which reads that flag to
 * decide whether the action button appears. Cancelled items get the submit button, active ones get
 * the cancel button plus the amount, and expired ones get no button. Taps go to the optional
 * onRenew and onCancel callbacks.
 */
package app.purchasehistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonPanelBinding3
import com.norravel.ashleymadison.xgen.data.model.purchase.SubscriptionItem

class SubscriptionAdapter(
    private val items: MutableList<SubscriptionItem> = mutableListOf(),
    private val onRenew: ((SubscriptionItem) -> Unit)? = null,
    private val onCancel: ((SubscriptionItem) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by submitList and read at bind time, so it applies to every row bound after the
     * latest submission.
     */
    private var webEnabled: Boolean = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = ButtonPanelBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscriptionViewHolder(binding)
    }

    fun submitList(list: List<SubscriptionItem>?, webSubEnabled: Boolean) {
        // A null list leaves both the items and the web flag unchanged, so the adapter keeps
        // showing the previous data.
        if (list == null) return
        webEnabled = webSubEnabled
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SubscriptionViewHolder).bind(items[position])
    }

    inner class SubscriptionViewHolder(private val binding: ButtonPanelBinding3) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SubscriptionItem) {
            binding.footerView.text = item.name
            binding.bodyView.text = item.status

            // Expired items get only name and status; buttons, amount and listeners are cleared.
            if (item.isExpired) {
                binding.submitButton.visibility = View.GONE
                binding.cancelButton.visibility = View.GONE
                binding.headerView.visibility = View.GONE
                // Holders are reused, so a recycled row would otherwise still fire the callback of
                // the item it showed before.
                binding.submitButton.setOnClickListener(null)
                binding.cancelButton.setOnClickListener(null)
                return
            }

            val isAndroidSubscription = item.isAndroidSubscription
            val isWebSubscription = item.isWebSubscription

            if (item.isCancelled) {
                // Example: an Android item with an empty packageId shows no button unless it is
                // also a web item and webEnabled was true at the last submitList.
                val shouldShow =
                    (item.packageId.isNotEmpty() && isAndroidSubscription) || (isWebSubscription && webEnabled)
                binding.submitButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
                binding.cancelButton.visibility = View.GONE
                binding.submitButton.text = item.actionText
                binding.headerView.visibility = View.GONE
            } else {
                val shouldShow =
                    (item.packageId.isNotEmpty() && isAndroidSubscription) || (isWebSubscription && webEnabled)
                binding.cancelButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
                binding.submitButton.visibility = View.GONE
                binding.cancelButton.text = item.actionText
                binding.headerView.text = item.amount
                binding.headerView.visibility = View.VISIBLE
            }

            binding.submitButton.setOnClickListener { onRenew?.invoke(item) }
            binding.cancelButton.setOnClickListener { onCancel?.invoke(item) }
        }
    }
}
