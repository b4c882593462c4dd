/*
 * Shows a bottom-sheet offer for buying credit packages. The sheet renders whatever events the
 * view model emits on uiState. Effects switch between a skeleton loading state and the bound
 * offer. Consumable events navigate, show feedback or errors, or close the sheet. A local
 * broadcast receiver, active only between onResume and onPause, mirrors a countdown's digits into
 * four text views and tells the view model when the countdown ends. Package taps come back through
 * CreditSelectionListener, and the call-to-action button starts checkout.
 */
package app.rebuy

import app.binding.ContentRecyclerBinding
import app.rebuy.adapter.RebuyAdapter
import app.rebuy2.RebuyCreditsPackageItem
import app.rebuy2.RebuyEvent
import app.rebuy2.RebuyEvent.ConsumableEvent
import app.rebuy2.RebuyEvent.RebuyEffect
import app.rebuy2.RebuyUIModel
import app.ui.common.observeNonNull
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import koleton.api.hideSkeleton
import koleton.api.loadSkeleton
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.norravel.ashleymadison.xgen.R

class RebuyFragment : BottomSheetDialogFragment(), CreditSelectionListener {
    /**
     * Assigned in onCreateView. The receiver and every handler below read it, so they must not run
     * before the view exists.
     */
    private lateinit var binding: ContentRecyclerBinding
    /**
     * Supplied by Koin and scoped to this fragment.
     */
    private val viewModel: RebuyViewModel by viewModel()
    /**
     * Created in setupViews and refilled by bindOffer whenever a model carries packages.
     */
    private lateinit var adapter: RebuyAdapter

    private fun handleAction(action: ConsumableEvent) {
        // The event is passed through its own runOnce rather than handled directly. The actual
        // handling lives in handleSceneAction.
        action.runOnce { handleSceneAction(action) }
    }

    private fun handleState(effect: RebuyEffect) {
        when (effect) {
            is RebuyEffect.Idle -> showLoading()
            is RebuyEffect.ShowModel -> bindOffer(effect.rebuyUIModel)
        }
    }

    private fun handleSceneAction(action: ConsumableEvent) {
        // Every action, including Dismissed, first clears the skeleton and shows the detail views.
        hideLoading()
        when (action) {
            is ConsumableEvent.NavigateTo -> {
                startActivity(Intent(requireContext(), action.destination))
                // The sheet closes only after the activity is started, so the user lands on the
                // destination.
                dismiss()
            }

            is ConsumableEvent.ShowFeedback -> {
                // Shown on the parent manager rather than this sheet's child manager, so the
                // dialog outlives the dismiss() that follows.
                TransactionFeedbackDialog.newInstance(action.transactionFeedback)
                    .show(parentFragmentManager, "RebuySuccessBottomSheetDialogFragment")
                dismiss()
            }

            is ConsumableEvent.Closed -> dismiss()

            is ConsumableEvent.ShowError -> showError(action.creditsError)

            is ConsumableEvent.Dismissed -> {
                // no-op
            }
        }
    }

    /**
     * Lazy, and built on the first onResume. Both actions must match the strings tested in
     * timerReceiver.
     */
    private val timerFilter by lazy {
        IntentFilter().apply {
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
        }
    }

    private val timerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST" -> {
                    // The minutes and seconds extras are split into single characters, so each
                    // must have at least two. For example, "07" shows "0" and "7". A missing extra
                    // falls back to "00".
                    val min = intent?.getStringExtra("upsell_timer_min") ?: "00"
                    val sec = intent?.getStringExtra("upsell_timer_sec") ?: "00"

                    binding.label.text = min[0].toString()
                    binding.value.text = min[1].toString()
                    binding.footerTitle.text = sec[0].toString()
                    binding.footerValue.text = sec[1].toString()
                }

                "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST" -> viewModel.upsellTimerExpired()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ContentRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pairs with the registration in onResume, so countdown ticks only reach the views while the
     * sheet is resumed.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(timerReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(timerReceiver, timerFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNonNull(viewModel.uiState, ::onSceneChanges)
        setupViews()
        // Called after setupViews, so the adapter and click listeners exist before any state this
        // triggers is bound.
        viewModel.initDialog()
    }

    private fun onSceneChanges(scene: RebuyEvent) {
        // Any RebuyEvent that is neither kind is ignored.
        if (scene is RebuyEvent.ConsumableEvent) {
            handleAction(scene)
        } else if (scene is RebuyEvent.RebuyEffect) {
            handleState(scene)
        }
    }

    override fun onCreditSelected(item: RebuyCreditsPackageItem) {
        viewModel.selectPackage(item)
    }

    private fun setupViews() {
        adapter = RebuyAdapter(this)
        binding.apply {
            footerNote.setOnClickListener(::onSeeAllClicked)
            icon.setOnClickListener(::onCloseClicked)
            actionButton.setOnClickListener(::onCtaClicked)
            // reverseLayout is true, so packages are laid out right to left, with the first item
            // at the right edge.
            list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, true)
            list.adapter = adapter
        }
    }

    private fun bindOffer(model: RebuyUIModel) {
        // hideLoading sets footer visibility from viewModel.isBonusUpsell. The line below then
        // overrides it with model.isUpsell, so the model's value is the one that stays.
        hideLoading()
        binding.apply {
            footer.visibility = if (model.isUpsell) View.VISIBLE else View.GONE
            badge.text = model.title
            subtitle.text = model.description
            actionButton.text = model.cta
            caption.text = model.disclaimer
            // Lets links inside the disclaimer text respond to taps.
            caption.movementMethod = LinkMovementMethod.getInstance()
            caption.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.rebuy_link))
            footerNote.text = model.seeAllTerms
        }

        // A null package list keeps the items already in the adapter.
        model.creditsPackages?.let {
            adapter.setItems(it)
        }
    }

    private fun showError(error: PurchaseOutcome) {
        when (error) {
            is PurchaseOutcome.GenericError -> showSnackbar(getString(R.string.billing_error_generic))

            // Billing unavailable reuses the generic network-error message rather than a
            // billing-specific one.
            PurchaseOutcome.BillingUnavailable -> showSnackbar(getString(R.string.error_network))
            PurchaseOutcome.AlreadyOwned -> showSnackbar(getString(R.string.billing_error_already_owned))
            is PurchaseOutcome.DeveloperError -> showSnackbar(getString(R.string.billing_error_developer))
            is PurchaseOutcome.InitializationError -> {}
            PurchaseOutcome.NetworkError -> showSnackbar(getString(R.string.billing_error_network))
            PurchaseOutcome.ServiceDisconnected -> showSnackbar(getString(R.string.billing_error_service_disconnected))
            PurchaseOutcome.ServiceUnavailable -> showSnackbar(getString(R.string.billing_error_service_unavailable))
            is PurchaseOutcome.VerifyPurchaseApiError -> showSnackbar(error.transactionFeedback.message + "<br><br>" + error.transactionFeedback.customer_support)
            is PurchaseOutcome.UnknownError -> showSnackbar(getString(R.string.billing_error_generic))
        }
    }

    private fun showSnackbar(message: String) {
        // The bar is anchored to the sheet's own root, and its text uses the error colour.
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
            .setAnchorView(binding.root)
            .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.snackbar_background))
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.error_red))
            .show()
    }

    private fun showLoading() {
        // Shows the empty group and lays skeleton placeholders over three divider views.
        binding.emptyGroup.visibility = View.VISIBLE
        // skeleton placeholders while the offer loads
        binding.separatorTop.apply {
            loadSkeleton()
        }

        binding.separatorBottom.apply {
            loadSkeleton()
        }

        binding.spacer.apply {
            loadSkeleton()
        }

        binding.list.apply {
            // Fills the list with four placeholder rows from the package skeleton layout while the
            // offer loads.
            loadSkeleton(R.layout.rebuy_package_skeleton) {
                color(R.color.skeleton_bg)
                itemCount(4)
            }
        }

        // Hides the upsell footer and the buy button, and keeps the details invisible but still
        // taking up their space.
        binding.footer.visibility = View.GONE
        binding.detailGroup.visibility = View.INVISIBLE
        binding.actionButton.visibility = View.GONE
    }

    /**
     * Undoes showLoading. It runs for every consumable action as well as before binding an offer.
     */
    private fun hideLoading() {
        binding.separatorTop.apply {
            hideSkeleton()
        }
        binding.separatorBottom.apply {
            hideSkeleton()
        }
        binding.spacer.apply {
            hideSkeleton()
        }
        binding.list.apply {
            hideSkeleton()
        }
        binding.emptyGroup.visibility = View.GONE
        binding.detailGroup.visibility = View.VISIBLE
        binding.footer.visibility = if (viewModel.isBonusUpsell) View.VISIBLE else View.GONE
        binding.actionButton.visibility = View.VISIBLE
    }

    private fun onSeeAllClicked(view: View) {
        // Expands the disclaimer to unlimited lines and removes the overlay and the "see all" link
        // itself. Nothing restores the collapsed state.
        binding.caption.maxLines = Int.MAX_VALUE
        binding.overlay.visibility = View.GONE
        binding.footerNote.visibility = View.GONE
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onCtaClicked(view: View) {
        startCheckout()
    }

    private fun startCheckout() {
        // The host activity is passed to the view model, which carries out the purchase for the
        // selected package.
        viewModel.onBuyClicked(requireActivity())
    }

    companion object {
    }
}
