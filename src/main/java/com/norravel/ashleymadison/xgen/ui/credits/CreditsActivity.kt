/*
 * Shows the credit packages in a RecyclerView and sends package taps to the view model. It then
 * draws what the view model publishes: list items, upsell timer text, loading and
 * purchase-progress flags, billing outcomes and navigation targets. Dialog buttons come back
 * through onClick, keyed by request codes 100 and 101. Dismissing the post-purchase dialog closes
 * the screen with RESULT_OK. Upsell timer broadcasts are only received between onResume and
 * onPause, and they reach the adapter through the view model's messages stream.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import app.alertdialog.AlertDialogInfo
import app.alertdialog.ClickListener
import app.alertdialog.PostPurchaseDialogFragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import app.ui.common.hideLoadingDialog
import app.ui.common.observeNonNull
import app.ui.common.showAlertDialog
import app.ui.common.showErrorDialog
import app.ui.common.showInfoDialog
import app.ui.common.showLoadingDialog
import app.ui.common.showMessageDialog
import app.binding.CoordinatorBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import paymentredirect.PaymentRedirectFragment
import app.core.AdjustTracker

class CreditsActivity :
    BaseActivity(),
    ClickListener,
    PostPurchaseDialogFragment.DismissListener {
    private lateinit var binding: CoordinatorBinding
    private lateinit var adapter: CreditsAdapter

    private val viewModel: CreditsViewModel by viewModel()
    private val tracker: AdjustTracker by inject()

    /**
     * Built on first use and reused on each onResume registration; its two actions must match the
     * branches in upsellTimerReceiver, or those broadcasts never arrive.
     */
    private val upsellFilter: IntentFilter by lazy {
        IntentFilter().apply {
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
        }
    }
    /**
     * Never touches the adapter directly: ticks go to the view model, and their result comes back
     * through messages to onUpsellTimerUpdated. Ticks sent while the activity is paused are lost,
     * because the receiver is unregistered then.
     */
    private val upsellTimerReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                when (intent?.action) {
                    "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST" -> {
                        // Either extra may be null, and it is passed on unchecked.
                        val minutes = intent?.getStringExtra("upsell_timer_min")
                        val seconds = intent?.getStringExtra("upsell_timer_sec")
                        viewModel.showMessage(minutes, seconds)
                    }

                    "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST" -> viewModel.refreshPackages()
                }
            }
        }

    /**
     * binding and adapter are assigned before any observer is attached, because every handler
     * below reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Runs on every onCreate, so a recreated activity tracks this event again.
        tracker.trackEventToken("29x0i5")

        // Starting values for the adapter; each onItemsUpdated call replaces them with values
        // based on the list.
        val primaryBackgroundIcon = R.drawable.background_primary_rounded_14dp
        val imageCaption = getString(R.string.asterisk)
        val priceAsterisk = getString(R.string.asterisk)
        val disclaimer = getString(R.string.asterisk)
        adapter =
            CreditsAdapter(
                primaryBackgroundIcon,
                imageCaption,
                priceAsterisk,
                disclaimer,
                ::onPackageSelected,
            )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Each stream maps to one handler; the handlers still return early on null.
        with(viewModel) {
            observeNonNull(creditsItems, ::onItemsUpdated)
            observeNonNull(messages, ::onUpsellTimerUpdated)
            observeNonNull(loading, ::onIsLoadingUpdated)
            observeNonNull(purchaseInProgress, ::onIsPurchasingUpdated)
            observeNonNull(billingEvents, ::onErrorUpdated)
            observeNonNull(destinations, ::onNavigationUpdated)
        }

        // This key is the same string openRedirect uses as the sheet's tag. Only an explicit true
        // for CONTINUE_WITH_IN_APP_PAYMENT retries the purchase; a false or missing value does
        // nothing.
        supportFragmentManager.setFragmentResultListener(
            "PAYMENT_REDIRECT_REQUEST_KEY", this,
        ) { _, bundle ->
            if (bundle.getBoolean(
                    "CONTINUE_WITH_IN_APP_PAYMENT",
                    false,
                )
            ) {
                viewModel.retryPurchase(this)
            }
        }

        // Sets RESULT_CANCELED and then disables itself before dispatching again, so the next
        // handler (or the default finish) runs instead of calling this callback in a loop.
        val callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@CreditsActivity.setResult(RESULT_CANCELED)
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun onPackageSelected(packageInfo: CreditsPackages.Package) {
        viewModel.onItemClick(this, packageInfo)
    }

    private fun onIsLoadingUpdated(loading: Boolean?) {
        val loading = loading ?: return
        // Toggles the included progress layout, not a dialog.
        binding.includedBinding.root.isVisible = loading
    }

    private fun onIsPurchasingUpdated(show: Boolean?) {
        val show = show ?: return
        // The spacer and the modal loading dialog always switch together.
        binding.spacer.isVisible = show
        if (show) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    private fun onItemsUpdated(items: List<CreditsListItem>?) {
        val items = items ?: return
        // A promo item in the list drops the background icon and doubles the image caption asterisk
        val isWithFreePhoto = !items.any { it is CreditsListItem.PackageListItem && it.showPromo }
        // takeIf gives null when any package shows a promo. For example, one PackageListItem with
        // showPromo = true makes isWithFreePhoto false, so the icon is null and the caption is two
        // asterisks.
        val primaryBackgroundIcon = R.drawable.background_primary_rounded_14dp.takeIf { isWithFreePhoto }
        val imageCaption =
            if (isWithFreePhoto) {
                getString(R.string.asterisk)
            } else {
                getString(R.string.asterisk) + getString(R.string.asterisk)
            }
        val priceAsterisk = getString(R.string.asterisk)
        // The disclaimer is always two asterisks here, with or without a promo.
        val disclaimer = getString(R.string.asterisk) + getString(R.string.asterisk)

        adapter.submitList(items, primaryBackgroundIcon, imageCaption, priceAsterisk, disclaimer)
    }

    private fun onNavigationUpdated(navigation: CreditsDestination?) {
        val navigation = navigation ?: return
        when (navigation) {
            // Finishes without calling setResult, so the caller gets the activity's default
            // result.
            CreditsDestination.NoFeedbackDestination -> {
                finish()
            }

            is CreditsDestination.PurchaseSuccessDestination -> {
                // Closing this dialog calls onDismiss, which finishes with RESULT_OK.
                val dialog = PostPurchaseDialogFragment.newInstance(navigation.transactionFeedback)
                dialog.show(supportFragmentManager, "PurchaseSuccessDialogFragment")
            }

            is CreditsDestination.ExternalBillingDestination -> {
                // Shows the redirect sheet; its choice comes back through the fragment result
                // listener set in onCreate.
                openRedirect(navigation.storeProductId)
            }
        }
    }

    private fun onUpsellTimerUpdated(info: Pair<String, String>?) {
        val info = info ?: return
        // first and second are passed to the adapter in that order.
        adapter.updateUpsellTimer(info.first, info.second)
    }

    private fun openRedirect(productId: String) {
        // Analytics payload: the product id plus a fixed package type.
        val bundle = bundleOf("item_id" to productId)
        bundle.putString("package_type", "A-la-carte")
        viewModel.logAnalyticsEvent("redirect_sheet_viewed", bundle)
        val fragment = PaymentRedirectFragment.newInstance(productId, null)
        // The tag matches the result key the listener in onCreate waits for.
        fragment.show(supportFragmentManager, "PAYMENT_REDIRECT_REQUEST_KEY")
    }

    private fun onErrorUpdated(error: PurchaseOutcome?) {
        val error = error ?: return
        when (error) {
            // Dialogs with request code -1 hit no branch in onClick, so closing them does nothing
            // more.
            PurchaseOutcome.ServiceUnavailable -> {
                showInfoDialog(
                    getString(R.string.error_title),
                    getString(R.string.service_unavailable_error_message),
                    android.R.string.ok,
                    -1,
                )
            }

            PurchaseOutcome.BillingUnavailable -> {
                // Request code 100 sends the click to onClick, which closes the screen.
                showErrorDialog(
                    getString(R.string.error_title),
                    getString(R.string.billing_unavailable_error_message),
                    android.R.string.ok,
                    requestCode = 100,
                )
            }

            PurchaseOutcome.DeveloperError -> {
                showErrorDialog(
                    getString(R.string.error_title),
                    getString(R.string.developer_error_message),
                    android.R.string.ok,
                    requestCode = 100,
                )
            }

            PurchaseOutcome.AlreadyOwned -> {
                showInfoDialog(
                    getString(R.string.error_title),
                    getString(R.string.already_purchased_error_message),
                    android.R.string.ok,
                    -1,
                )
            }

            PurchaseOutcome.NetworkError -> {
                // Network errors use the plain message dialog with no request code, so the user
                // stays on the screen.
                showMessageDialog(
                    message = getString(R.string.network_error_message),
                    title = getString(R.string.network_error_title),
                    positiveLabelResId = android.R.string.ok,
                )
            }

            is PurchaseOutcome.VerifyPurchaseApiError -> {
                showMessageDialog(
                    error.transactionFeedback.title,
                    error.transactionFeedback.message + "<br><br>" + error.transactionFeedback.customer_support,
                    android.R.string.ok,
                )
            }

            is PurchaseOutcome.ServiceDisconnected -> {
                // Request code 101 pairs an OK button with a retry button; onClick handles it.
                showAlertDialog(
                    AlertDialogInfo(
                        titleResId = R.string.error_title,
                        messageResId = R.string.service_disconnected_error_message,
                        positiveBtnLabelResId = android.R.string.ok,
                        negativeBtnLabelResId = R.string.action_retry,
                        requestCode = 101,
                        iconResId = R.drawable.icon_warning,
                    ),
                )
            }

            is PurchaseOutcome.GenericError -> {
                // For example, with error.code 7 the text is "<generic_error text> Error Code: 7".
                val message = String.format("%s Error Code: %s", getString(R.string.generic_error), error.code)
                showInfoDialog(
                    getString(R.string.error_title),
                    message,
                    android.R.string.ok,
                    -1,
                )
            }

            is PurchaseOutcome.InitializationError -> {
                // No dialog is shown for this error
            }

            is PurchaseOutcome.UnknownError -> {
                val message = getString(R.string.generic_error)
                showInfoDialog(
                    getString(R.string.error_title),
                    message,
                    android.R.string.ok,
                    -1,
                )
            }
        }
    }

    override fun onClick(
        resultCode: Int,
        requestCode: Int,
        result: Parcelable?,
    ) {
        // Any other request code is ignored.
        when (requestCode) {
            100 -> {
                // Finishes whatever resultCode was pressed.
                finish()
            }

            101 -> {
                // Acts only on RESULT_OK, and only when result is a CreditsPackages.Package.
                // Otherwise it returns without checkout or logging.
                if (resultCode == RESULT_OK) {
                    val packageInfo = (result as? CreditsPackages.Package) ?: return
                    viewModel.startCheckout(this, packageInfo)
                    // Logged after checkout starts, with the package name as item_name.
                    viewModel.logAnalyticsEvent(
                        "CLICK_PENDING_REPURCHASE",
                        bundleOf(
                            "item_name" to packageInfo.packageName,
                        ),
                    )
                }
            }
        }
    }

    override fun onDismiss() {
        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // The up button finishes directly and skips the back callback, so RESULT_CANCELED
                // is not set explicitly here.
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is only live while the activity
        // is resumed.
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(upsellTimerReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first, before the receiver is registered again.
        viewModel.onBonusUpsellClosed()
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(upsellTimerReceiver, upsellFilter)
    }

    companion object
}
