/*
 * Shows a subscription promotion screen with a title, a benefits list, a price footer, a legal
 * disclaimer and a subscribe button. Each of these is filled from streams on a DordeNorViewModel
 * shared with the host activity. onViewCreated builds the views, subscribes one handler per
 * stream, then asks the view model to load the subscription package. Each handler updates only its
 * own views as values arrive. Purchase outcomes from uiState are turned into alert dialogs. The
 * two buttons either finish the activity or start a purchase through the view model.
 */
package app.dordenor

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerCardBinding
import app.core.AMUtils
import app.ui.common.observeNonNull
import app.ui.common.showAlertDialogWithIcon
import app.ui.common.showAlertDialogWithSecondIcon
import app.ui.common.showAlertDialogWithThirdIcon
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.mic.promo.MicMerchandisingResponse
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PromoFragment : Fragment() {
    private lateinit var binding: RecyclerCardBinding
    /**
     * This is null until onViewCreated runs, which is why onMicPromoContentLoaded reaches it
     * through a safe call.
     */
    private var benefitsAdapter: BenefitsAdapter? = null
    /**
     * Because the view model is scoped to the activity, its state outlives this fragment's view
     * and is shared with anything else in the activity that uses it.
     */
    private val viewModel: DordeNorViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new, empty adapter is created for each view. Benefits are filled in later by
        // onMicPromoContentLoaded.
        benefitsAdapter = BenefitsAdapter(mutableListOf())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = benefitsAdapter
        // Linkify adds spans for web URLs in the subtitle. LinkMovementMethod makes link spans in
        // that view respond to taps.
        Linkify.addLinks(binding.subtitleView, Linkify.WEB_URLS)
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()

        // infoButton closes the screen, and actionButton starts the purchase flow.
        binding.infoButton.setOnClickListener(::onCloseClick)
        binding.actionButton.setOnClickListener(::onSubscribeClick)

        // Each stream drives exactly one handler. The load request below is sent after all
        // observers are registered.
        observeNonNull(viewModel.isLoading, ::onIsLoadingUpdated)
        observeNonNull(viewModel.micMerchandising, ::onMicPromoContentLoaded)
        observeNonNull(viewModel.uiState, ::onError)
        observeNonNull(viewModel.priceText, ::onPriceAndCurrencyLoaded)
        observeNonNull(viewModel.legalDisclaimer, ::onDisclaimerLoaded)

        // activity is null when the fragment is detached, in which case nothing is loaded. The
        // first argument is passed as false.
        activity?.let {
            viewModel.loadSubscriptionPackage(false, it)
        }
    }

    private fun onIsLoadingUpdated(isLoading: Boolean?) {
        if (isLoading == null) return

        // GONE removes the loading overlay from layout entirely instead of just hiding it.
        binding.containerFrame.root.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun onMicPromoContentLoaded(micPromo: MicMerchandisingResponse?) {
        // If the response or its promoContent is null, the title, button and list keep their
        // current contents.
        val promoContent = micPromo?.promoContent ?: return
        binding.titleView.text = AMUtils.fromHtml(promoContent.description)
        binding.actionButton.text = promoContent.subscribeCTA
        // A null benefits list empties the list, because replaceItems clears it first.
        benefitsAdapter?.replaceItems(promoContent.benefits)
    }

    private fun onPriceAndCurrencyLoaded(priceText: String?) {
        binding.footerView.text = AMUtils.fromHtml(priceText)
    }

    private fun onDisclaimerLoaded(disclaimerText: String?) {
        if (disclaimerText == null) return

        binding.subtitleView.text = AMUtils.fromHtml(disclaimerText)
    }

    /**
     * Each purchase outcome maps to one dialog. Only NetworkError and VerifyPurchaseApiError use
     * showAlertDialogWithSecondIcon. BillingUnavailable and InitializationError use the third-icon
     * variant with REQUEST_CODE.
     */
    private fun onError(purchaseOutcome: PurchaseOutcome?) {
        if (purchaseOutcome == null) return

        when (purchaseOutcome) {
            is PurchaseOutcome.ServiceDisconnected,
            is PurchaseOutcome.DeveloperError -> {
            } // no dialog for these outcomes
            PurchaseOutcome.ServiceUnavailable -> {
                val message = getString(R.string.upgrade_service_error)
                val title = getString(R.string.upgrade_service_title)
                showAlertDialogWithIcon(title, message, android.R.string.ok)
            }

            PurchaseOutcome.BillingUnavailable -> {
                val message = getString(R.string.upgrade_billing_error)
                val title = getString(R.string.upgrade_service_title)
                showAlertDialogWithThirdIcon(title, message, android.R.string.ok, REQUEST_CODE)
            }

            PurchaseOutcome.AlreadyOwned -> {
                val message = getString(R.string.upgrade_item_already_owned)
                val title = getString(R.string.upgrade_service_title)
                showAlertDialogWithIcon(title, message, android.R.string.ok)
            }

            PurchaseOutcome.NetworkError -> {
                val message = getString(R.string.upgrade_network_error)
                val title = getString(R.string.upgrade_error_title)
                showAlertDialogWithSecondIcon(title, message, android.R.string.ok)
            }

            is PurchaseOutcome.VerifyPurchaseApiError -> {
                // Unlike the other cases, the title and message here come from the server's
                // transactionFeedback rather than from string resources.
                val title = purchaseOutcome.transactionFeedback.title
                // For example, a message "Payment failed" and support text "Contact us" become
                // "Payment failed<br><br>Contact us".
                val message = purchaseOutcome.transactionFeedback.message + "<br><br>" + purchaseOutcome.transactionFeedback.customer_support
                showAlertDialogWithSecondIcon(title, message, android.R.string.ok)
            }

            is PurchaseOutcome.GenericError -> {
                // For example, a code of 42 gives the unexpected-error text followed by " Error
                // Code: 42".
                val message = String.format(
                    "%s Error Code: %s",
                    getString(R.string.upgrade_unexpected_error),
                    purchaseOutcome.code
                )
                val title = getString(R.string.upgrade_service_title)
                showAlertDialogWithIcon(title, message, android.R.string.ok)
            }

            is PurchaseOutcome.InitializationError -> {
                val message = String.format(
                    "%s Error Code: %s",
                    getString(R.string.upgrade_unexpected_error),
                    purchaseOutcome.code
                )
                val title = getString(R.string.upgrade_service_title)
                showAlertDialogWithThirdIcon(title, message, android.R.string.ok, REQUEST_CODE)
            }

            is PurchaseOutcome.UnknownError -> {
                val message = getString(R.string.upgrade_unexpected_error)
                val title = getString(R.string.upgrade_service_title)
                showAlertDialogWithIcon(title, message, android.R.string.ok)
            }
        }
    }

    private fun onCloseClick(v: View) {
        closeScreen(v)
    }

    private fun onSubscribeClick(v: View) {
        onUpgradeClick(v)
    }

    /**
     * This finishes the whole host activity, not just this fragment. The view argument is unused.
     */
    private fun closeScreen(v: View) {
        activity?.finish()
    }

    /**
     * Nothing happens if the fragment is no longer attached to an activity.
     */
    private fun onUpgradeClick(v: View) {
        activity?.let {
            viewModel.startPurchase(it)
        }
    }

    companion object {
        fun newInstance(): PromoFragment {
            return PromoFragment()
        }

        /**
         * This value is passed only to showAlertDialogWithThirdIcon calls.
         */
        private const val REQUEST_CODE = 100
    }
}
