/*
 * Shows benefit entries in a RecyclerView, each as an inflated card with a remote icon image and
 * an HTML-formatted title. The adapter keeps the very list passed to its constructor, not a copy,
 * so setBenefits empties and refills that same list before asking the view to redraw every row.
 */
package app.syteFen

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravel.ashleymadison.xgen.data.model.mic.cancel.MicBenefitInfo
import com.squareup.picasso.Picasso
import app.util.HtmlFormatter
import app.binding.CardItemBinding

class MicBenefitsAdapter(benefitsList: MutableList<MicBenefitInfo>) : RecyclerView.Adapter<MicBenefitsAdapter.BenefitViewHolder>() {
    private val benefits: MutableList<MicBenefitInfo>

    inner class BenefitViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    init {
        benefits = benefitsList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CardItemBinding.inflate(layoutInflater, parent, false)
        return BenefitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val info = benefits[position]
        // For an empty or null icon any pending load is cancelled and the image view is cleared.
        if (!TextUtils.isEmpty(info.icon)) {
            Picasso.get().load(info.icon)
                .into(holder.binding.image)
        } else {
            Picasso.get().cancelRequest(holder.binding.image)
            holder.binding.image.setImageDrawable(null)
        }
        // A null text falls back to an empty string before formatting, so a recycled card never
        // keeps the title of the row it showed before.
        holder.binding.title.text = HtmlFormatter.format(info.text ?: "", Html.FROM_HTML_MODE_COMPACT)
    }

    override fun getItemCount(): Int {
        return benefits!!.size
    }

    fun setBenefits(benefits: List<MicBenefitInfo>?) {
        // Clearing first means a null argument leaves the adapter empty rather than keeping the
        // old entries.
        this.benefits!!.clear()
        if (benefits != null) this.benefits!!.addAll(benefits)
        notifyDataSetChanged()
    }
}
