/*
 * Displays a credits purchase screen as one list of a header, package cards and a footer, each
 * built from a CreditsListItem row and a matching view binding. submitList swaps in the rows
 * together with the badge and asterisk strings, then redraws every row. The header binding is kept
 * when it is created, so updateUpsellTimer can write the countdown straight into it without a
 * rebind. A tap on a package card passes that package to onItemClick. The showPromo flag on each
 * row switches between the promo layout and the normal layout.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import app.binding.CardItemBinding2
import app.binding.TextTripleBinding
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import app.ui.common.dpToPx
import app.ui.common.htmlToPlainText
import app.ui.common.setHtmlText

class CreditsAdapter(
    private var badgeImageRes: Int?,
    private var priceAsterisk: String,
    private var disclaimerAsterisk: String,
    private var disclaimerAsterisk2: String,
    private val onItemClick: (CreditsPackages.Package) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows for all three view types. submitList replaces them as a whole, never piece by piece.
     */
    private val items = mutableListOf<CreditsListItem>()
    /**
     * Stays null until a header view holder has been created, so an earlier timer update has no
     * effect. If several header holders are created, only the last one is kept.
     */
    private var headerBinding: CardImageBinding? = null

    /**
     * Writes into the view directly and does not notify the adapter. The parts are used as given,
     * so "04" and "09" give "04:09", while "4" and "9" give "4:9".
     */
    fun updateUpsellTimer(upsellTimerMin: String, upsellTimerSec: String) {
            headerBinding?.subtitleText?.text = "$upsellTimerMin:$upsellTimerSec"
    }

    fun submitList(data: List<CreditsListItem>,
                   badgeImageRes: Int?,
                   priceAsterisk: String,
                   disclaimerAsterisk: String,
                   disclaimerAsterisk2: String) {
        // The strings are stored before notifyDataSetChanged so that every rebound holder reads
        // the new values.
        this.badgeImageRes = badgeImageRes
        this.priceAsterisk = priceAsterisk
        this.disclaimerAsterisk = disclaimerAsterisk
        this.disclaimerAsterisk2 = disclaimerAsterisk2
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The match covers every subtype of the sealed class, so no else branch is needed.
        return when (items[position]) {
            is CreditsListItem.HeaderListItem -> VIEW_HEADER
            is CreditsListItem.PackageListItem -> VIEW_PACKAGE
            is CreditsListItem.FooterListItem -> VIEW_FOOTER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder was created from getItemViewType for this position, so each cast matches the
        // row stored there.
        when (holder) {
            is HeaderViewHolder -> holder.bind(items[position] as CreditsListItem.HeaderListItem)
            is PackageViewHolder -> holder.bind(items[position] as CreditsListItem.PackageListItem)
            is FooterViewHolder -> holder.bind(items[position] as CreditsListItem.FooterListItem)
            else -> throw UnsupportedOperationException("Unsupported ViewHolder = $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_HEADER -> HeaderViewHolder(
                CardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
                    // Keeps this binding for updateUpsellTimer.
                    this.headerBinding = it
                }
            )

            VIEW_PACKAGE -> PackageViewHolder(
                CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_FOOTER -> FooterViewHolder(
                TextTripleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw UnsupportedOperationException("Unsupported viewType = $viewType")
        }
    }

    inner class HeaderViewHolder(private val binding: CardImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(headerListItem: CreditsListItem.HeaderListItem) {
            val isUpsell = headerListItem.showPromo
            binding.cardView.isVisible = isUpsell
            // The asterisk is added whether or not the promo is shown.
            binding.titleText.text = itemView.context.getString(R.string.upsell_credit_title) + '*'
        }
    }

    inner class PackageViewHolder(private val binding: CardItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(packageListItem: CreditsListItem.PackageListItem) {
            val creditsPackage = packageListItem.creditsPackage
            binding.card.contentDescription = creditsPackage.packageName
            binding.text2.text = creditsPackage.packageName
            // Promo styling needs both the list-wide flag and an eligibility flag that is exactly
            // true. A null flag counts as false.
            val isUpsell = packageListItem.showPromo && creditsPackage.eligible_for_upsell == true
            binding.text5.text = itemView.context.getString(
                R.string.upsell_credits_count,
                creditsPackage.number_of_credits
            )
            binding.text5.isVisible = isUpsell
            binding.text4.setHtmlText(
                "${creditsPackage.amount_displayed}${priceAsterisk}"
            )
            binding.text6.text = itemView.context.getString(R.string.upsell_price_each)
            // When badgeImageRes is null, the icon keeps whatever image it already shows.
            badgeImageRes?.let { binding.icon2.setImageResource(it) }
            // Every promo package shows a fixed "50". Other packages show their own
            // percent_saved_per_credit.
            val percentSaved =  if (isUpsell) { "50" } else { creditsPackage.percent_saved_per_credit }
            // &#37; is the HTML entity for '%'; for example "50&#37;" renders as "50%".
            binding.text7.setHtmlText("${percentSaved}&#37;")
            // Only the exact string "0" hides the savings group.
            binding.group1.isVisible = percentSaved != "0"
            // Only the first two features are shown, each only when it exists and the package is
            // not in promo mode.
            val feature1 = creditsPackage.features.firstOrNull()
            feature1?.let { binding.text1.text = it }
            binding.text1.isVisible = feature1 != null && !isUpsell
            val feature2 = creditsPackage.features.getOrNull(1)
            feature2?.let { binding.text3.text = it }
            binding.text3.isVisible = feature2 != null && !isUpsell
            binding.group2.isVisible = creditsPackage.is_recommended == true
            val layoutParams = binding.layout.layoutParams as ConstraintLayout.LayoutParams
            // Recommended cards get a 3 dp margin on every side and all others get 0. Setting both
            // cases resets a recycled view.
            val margin = (if (creditsPackage.is_recommended == true) 3 else 0).dpToPx
            layoutParams.setMargins(margin, margin, margin, margin)
            // The params are assigned back so that the view lays itself out again with the new
            // margins.
            binding.layout.layoutParams = layoutParams

            // The listener is set again on every bind, so it always refers to the package
            // currently bound.
            itemView.setOnClickListener {
                onItemClick(creditsPackage)
            }
        }
    }

    inner class FooterViewHolder(private val binding: TextTripleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(footerListItem: CreditsListItem.FooterListItem) {
            val isUpsell = footerListItem.showPromo
            binding.thirdText.text = footerListItem.termsAndConditions
            binding.thirdText.isVisible = isUpsell
            // When a currency is present, the formatted string resource is used in place of
            // priceDisclaimer.
            val priceDisclaimer = footerListItem.currency?.let {
                itemView.context.getString(R.string.package_card_disclaimer_2, it)
            } ?: footerListItem.priceDisclaimer
            // In promo mode the second line shows the offer expiry with its HTML stripped.
            // Otherwise it shows the price disclaimer.
            binding.secondText.text = if (isUpsell) {
                "$disclaimerAsterisk${footerListItem.limitOfferExpiration.htmlToPlainText()}"
            } else {
                "$disclaimerAsterisk$priceDisclaimer"
            }
            // In promo mode the first line joins the price disclaimer and the tax-exclusive text
            // with a space. Otherwise it shows the general disclaimer.
            binding.firstText.text = if (isUpsell) {
                "$disclaimerAsterisk2$priceDisclaimer ${footerListItem.priceTaxExclusive}"
            } else {
                "$disclaimerAsterisk2${footerListItem.disclaimer}"
            }
            // Promo text is aligned to the start and normal text is centred. Both lines are set on
            // every bind because views are recycled.
            binding.secondText.gravity = if (isUpsell) {
                Gravity.START
            } else {
                Gravity.CENTER
            }
            binding.firstText.gravity = if (isUpsell) {
                Gravity.START
            } else {
                Gravity.CENTER
            }
        }
    }

    companion object {
        /**
         * These values only need to differ from each other, since they just pair getItemViewType
         * with onCreateViewHolder.
         */
        private const val VIEW_HEADER = 0
        private const val VIEW_PACKAGE = 1
        private const val VIEW_FOOTER = 2
    }
}
