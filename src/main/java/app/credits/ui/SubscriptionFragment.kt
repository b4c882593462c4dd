/*
 * Builds a subscription screen from values exposed by an activity-scoped ComboViewModel. Each
 * getter is observed in onViewCreated and routed to a handler that fills one part of the
 * ResultCardBinding layout. The subscription block fills texts and a BenefitsAdapter list. Credits
 * items build a CreditsAdapter whose clicks go back to the view model, and a purchase-complete
 * flag starts the next purchase. Back navigation is off, both by hiding the button and by
 * isBackEnabled returning false.
 */
package app.credits.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ResultCardBinding
import app.core.AMUtils
import app.ui.common.observeNonNull
import app.ui.settings.SubMenuFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.SubscriptionBlock
import com.norravel.ashleymadison.xgen.ui.credits.CreditsAdapter
import com.norravel.ashleymadison.xgen.ui.credits.CreditsListItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SubscriptionFragment : SubMenuFragment() {

    /**
     * Set in onCreateView; the observers that touch it are only registered in onViewCreated, after
     * it exists.
     */
    private lateinit var binding: ResultCardBinding

    /**
     * activityViewModel shares one instance with the host activity, so its state outlives this
     * fragment's view.
     */
    private val viewModel: ComboViewModel by activityViewModel()

    private var creditsAdapter: CreditsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResultCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBackButton()
        // The Fragment result API delivers results for this key only while this fragment is at
        // least started, and removes the listener when it is destroyed.
        parentFragmentManager.setFragmentResultListener("RK_ALERT_DIALOG_FRAGMENT", this) { requestKey, result ->
            onAlertDialogResult(requestKey, result)
        }
        viewModel.run {
            this@SubscriptionFragment.observeNonNull(getSubscriptionBlock2(), ::onSubscriptionBlockLoaded)
            this@SubscriptionFragment.observeNonNull(getCreditsItems(), ::onComboItemsLoaded)
            this@SubscriptionFragment.observeNonNull(getComboLegalDisclaimer(), ::onDisclaimerLoaded)
            this@SubscriptionFragment.observeNonNull(getPurchaseComplete(), ::onInitiateNextPurchase)
            this@SubscriptionFragment.observeNonNull(getOneTimePurchaseText(), ::onOneTimePurchaseLabel)
            this@SubscriptionFragment.observeNonNull(getCheckoutParams(), ::onUpsellTimerUpdated)
        }
        binding.label1.text = requireContext().getString(R.string.sub_close_account) + "*"
    }

    override fun isBackEnabled(): Boolean = false

    private fun onAlertDialogResult(requestKey: String?, result: Bundle) {
        // getInt yields 0 for a missing key, so a bundle without these entries never matches
        // request code 100.
        val requestId = result.getInt("ARG_REQUEST_CODE")
        val button = result.getInt("ARG_WHICH_BUTTON")
        if (requestId == 100 && button == DialogInterface.BUTTON_POSITIVE) {
            onCloseClicked()
        }
    }

    private fun onUpsellTimerUpdated(timer: Pair<String, String>?) {
        if (timer == null) return
        // For example, Pair("04", "59") shows "04:59".
        binding.label2.text = "${timer.first}:${timer.second}"
    }

    private fun onOneTimePurchaseLabel(text: String?) {
        // Null and empty text both hide the label.
        if (text.isNullOrEmpty()) {
            binding.txtOneTimePurchase.visibility = View.GONE
        } else {
            binding.txtOneTimePurchase.text = text
        }
    }

    private fun onInitiateNextPurchase(fetch: Boolean?) {
        // False or null is ignored, and nothing happens when the fragment is detached from its
        // activity.
        if (fetch == true) {
            activity?.let { viewModel.purchaseSelected(it) }
        }
    }

    private fun onComboItemsLoaded(list: ArrayList<CreditsListItem>?) {
        if (list == null) return
        // isBonusDisabled drives both choices: true shows the secondary card with the pink badge,
        // false hides it and uses the green badge.
        binding.secondaryCard.visibility = if (viewModel.isBonusDisabled()) View.VISIBLE else View.GONE
        val badgeImageResId = if (viewModel.isBonusDisabled()) R.drawable.pink_check_circle else R.drawable.green_check_circle
        // A new adapter replaces the old one on every emission; a click passes the activity, the
        // package and true to onItemClick.
        creditsAdapter = CreditsAdapter(
            badgeImageRes = badgeImageResId,
            priceAsterisk = "",
            disclaimerAsterisk = "",
            disclaimerAsterisk2 = ""
        ) { creditsPackage ->
            activity?.run { viewModel.onItemClick(this, creditsPackage, true) }
        }
        creditsAdapter?.submitList(list, badgeImageResId, "", "", "")
        // The layout manager is reassigned along with each new adapter.
        binding.altList.layoutManager = LinearLayoutManager(context)
        binding.altList.adapter = creditsAdapter
    }

    private fun onSubscriptionBlockLoaded(item: SubscriptionBlock?) {
        if (item == null) return
        binding.run {
            footer.text = AMUtils.fromHtml(item.description)
            subtitle.text = AMUtils.fromHtml(item.tagline)
            itemsList.layoutManager = LinearLayoutManager(context)
            // Benefits are handed to BenefitsAdapter without copying.
            itemsList.adapter = BenefitsAdapter(item.benefits)
            title.text = AMUtils.fromHtml(item.priceDisclaimer)
        }
    }

    private fun onDisclaimerLoaded(disclaimer: String?) {
        if (disclaimer == null) return
        binding.caption.text = AMUtils.fromHtml(disclaimer)
        // Without this movement method, links in the caption's text would not respond to taps.
        binding.caption.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object
}
