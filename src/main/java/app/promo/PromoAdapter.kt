/*
 * Binds a fixed list of PromoItem pages into views inflated from one shared layout. The upsell
 * countdown is held by the adapter, not by the item. setUpsellTimer stores it and requests a
 * rebind of the BonusUpsell position only.
 */
package app.promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravel.ashleymadison.xgen.R

/**
 * The discover header's promo pages: the MIC subscription banner, the fifty-credits offer and the
 * bonus upsell with its countdown. The fifty-credits button starts that purchase, the other
 * buttons report [Listener.onDismiss]; only the bonus upsell can be closed ([Listener.onClose]).
 */
class PromoAdapter(
    private val items: List<PromoItem>,
    private val listener: Listener
) : RecyclerView.Adapter<PromoAdapter.PromoViewHolder>() {

    interface Listener {
        fun onClose()
        fun onDismiss()
        fun onBoostClick()
    }

    /**
     * Null until setUpsellTimer is first called. Until then the upsell page shows no timer.
     */
    private var upsellTimer: String? = null

    fun setUpsellTimer(upsellTimerMin: String, upsellTimerSec: String) {
        // Joined exactly as given, with no padding. For example, "4" and "07" become "4:07".
        upsellTimer = "$upsellTimerMin:$upsellTimerSec"
        // indexOf finds BonusUpsell because it is an object, so equality is identity. If the list
        // lacks it, the result is -1 and nothing is notified.
        val index = items.indexOf(PromoItem.BonusUpsell)
        if (index != -1) notifyItemChanged(index)
    }

    /**
     * The item list is fixed at construction, and this adapter offers no way to change it.
     */
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PromoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.promo_item, parent, false))

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) = holder.bind(items[position])

    inner class PromoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.promo_title)
        private val subtitle: TextView = view.findViewById(R.id.promo_subtitle)
        private val timer: TextView = view.findViewById(R.id.promo_timer)
        private val action: Button = view.findViewById(R.id.promo_action)
        private val close: ImageButton = view.findViewById(R.id.promo_close)

        fun bind(item: PromoItem) {
            val context = itemView.context
            // Holders are reused across item kinds, so timer and close are hidden first.
            // Otherwise, a holder that last showed the upsell would keep them visible on another
            // page.
            timer.visibility = View.GONE
            close.visibility = View.GONE
            when (item) {
                is PromoItem.MicBanner -> {
                    title.text = item.banner.translation.title
                    subtitle.text = item.banner.translation.description
                    action.text = item.banner.translation.subscribeCTA
                    // The MIC button reports onDismiss, the same callback as the upsell's action,
                    // so the listener cannot tell the two apart.
                    action.setOnClickListener { listener.onDismiss() }
                }

                is PromoItem.FiftyCredits -> {
                    title.text = item.info.title
                    subtitle.text = item.info.subtitle
                    // Fills the string resource's format arguments with the credit count, then the
                    // price.
                    action.text = context.getString(R.string.promo_buy_credits, item.info.noOfCredits, item.info.price)
                    action.setOnClickListener { listener.onBoostClick() }
                }

                // No is-check is needed because BonusUpsell is a single object.
                PromoItem.BonusUpsell -> {
                    title.text = context.getString(R.string.promo_bonus_upsell_title)
                    subtitle.text = context.getString(R.string.promo_bonus_upsell_subtitle)
                    action.text = context.getString(R.string.promo_bonus_upsell_action)
                    action.setOnClickListener { listener.onDismiss() }
                    // If no timer has been set, the timer view stays hidden from the reset above.
                    upsellTimer?.let {
                        timer.text = it
                        timer.visibility = View.VISIBLE
                    }
                    close.visibility = View.VISIBLE
                    close.setOnClickListener { listener.onClose() }
                }
            }
        }
    }
}
