/*
 * Runs a two-tab paged purchase screen and turns the view model's purchase state into UI. onCreate
 * links the ViewPager2 to a TabLayout and subscribes to five view-model streams. It also listens
 * for the payment-redirect sheet's fragment result and makes back navigation return
 * RESULT_CANCELED. While the activity is resumed, a local broadcast receiver passes upsell timer
 * ticks and completions to the view model. Purchase outcomes become dialogs, whose button clicks
 * come back through onClick by request code, and closing the post-purchase dialog ends the
 * activity with RESULT_OK and a subscription flag.
 */
package com.norravel.ashleymadison.xgen.ui.combo

import app.alertdialog.AlertDialogInfo
import app.alertdialog.ClickListener
import app.alertdialog.PostPurchaseDialogFragment
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.ComboTab
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.credits.CreditsDestination
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.common.hideLoadingDialog
import app.ui.common.observeNonNull
import app.ui.common.showAlertDialog
import app.ui.common.showErrorDialog
import app.ui.common.showInfoDialog
import app.ui.common.showLoadingDialog
import app.binding.TabbedPagerBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.ComboPagerAdapter
import paymentredirect.PaymentRedirectFragment
import tracing.ClickTracer
import app.core.AdjustTracker
import app.credits.ui.ComboViewModel

/**
 * Acts as the click listener for the alert dialogs raised here, which are told apart by request
 * code, and as the dismiss listener for the post-purchase dialog.
 */
class ComboActivity : BaseActivity(), ClickListener, PostPurchaseDialogFragment.DismissListener {

    /**
     * Assigned first thing in onCreate, and every other method reads it, so none of them may run
     * before onCreate.
     */
    private lateinit var binding: TabbedPagerBinding

    private val tracker: AdjustTracker by inject()
    private val viewModel: ComboViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabbedPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
        }

        tracker.trackEventToken("YOUR_EVENT_TOKEN")

        val adapter = ComboPagerAdapter(supportFragmentManager, lifecycle)
        binding.tabPager.adapter = adapter
        // Each page selection reports a begin-checkout event, passing true only when the first
        // page (position 0) is the one shown.
        binding.tabPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.trackBeginCheckout(position == 0)
            }
        })
        // configureTab does nothing, so tab titles come only from onTabsLoaded once the tab data
        // arrives.
        TabLayoutMediator(binding.tabLayout, binding.tabPager, ::configureTab).attach()

        // Every handler below also returns early on null input.
        viewModel.apply {
            observeNonNull(getTabs2(), ::onTabsLoaded)
            observeNonNull(getTransactionFeedback(), ::onNavigation)
            observeNonNull(getIsPurchasing(), ::onPurchasingUpdated)
            observeNonNull(getIsFetching(), ::onLoading)
            observeNonNull(getUiEvents(), ::onPurchaseOutcome)
        }

        // The redirect sheet is shown with this same string as its fragment tag. Its result starts
        // the pending purchase only when the boolean flag is true, and a missing flag counts as
        // false.
        supportFragmentManager.setFragmentResultListener("PAYMENT_REDIRECT_REQUEST_KEY", this) { _, result ->
            if (result.getBoolean("CONTINUE_WITH_IN_APP_PAYMENT", false)) {
                viewModel.startPendingPurchase(this@ComboActivity)
            }
        }

        // Disabling the callback before dispatching again lets the default back handling run and
        // finish the activity instead of re-entering this callback. The result set first is what
        // the caller receives.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_CANCELED)
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so timer broadcasts reach the view model
        // only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(upsellTimerReceiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(upsellTimerReceiver)
    }

    /**
     * A finished timer makes the view model refresh its data. Each tick passes the minute and
     * second extras as strings, and either one is null when its extra is absent.
     */
    private val upsellTimerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST" -> {
                    viewModel.refresh()
                }

                "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST" -> {
                    viewModel.setCheckoutParams(
                        intent?.getStringExtra("upsell_timer_min"),
                        intent?.getStringExtra("upsell_timer_sec")
                    )
                }
            }
        }
    }

    /**
     * Lazy, so the filter is built on the first onResume and reused on later resumes.
     */
    private val intentFilter: IntentFilter by lazy {
        IntentFilter().apply {
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
        }
    }

    /**
     * Reached when the post-purchase dialog is dismissed. The caller gets RESULT_OK, with the view
     * model's isDordeNor value under "subscription_purchased".
     */
    override fun onDismiss() {
        val result = Intent()
        result.putExtra("subscription_purchased", viewModel.isDordeNor())
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Any button on a MESSAGE_DIALOG closes the activity. A REPURCHASE_DIALOG starts a purchase
     * only when the positive button is pressed and the payload is a Package, and then logs the
     * click with that package's name.
     */
    override fun onClick(variant: Int, requestCode: Int, data: Parcelable?) {
        when (requestCode) {
            MESSAGE_DIALOG -> finish()
            REPURCHASE_DIALOG -> if (variant == DialogInterface.BUTTON_POSITIVE && data is CreditsPackages.Package) {
                viewModel.launchPackagePurchase(this, data)
                viewModel.trackEvent("CLICK_PENDING_REPURCHASE", bundleOf("item_name" to data.packageName))
            }
        }
    }

    /**
     * The finally block makes the exit trace run even when the superclass call throws. The up
     * arrow finishes without setting a result, unlike the back callback.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        ClickTracer.onMenuItemSelectedEnter(item)
        try {
            return if (item.itemId == android.R.id.home) {
                finish()
                true
            } else super.onOptionsItemSelected(item)
        } finally {
            ClickTracer.onMenuItemSelectedExit()
        }
    }

    /**
     * The item id joins product and addon with a comma, so product "p1" with no addon logs "p1,
     * null". The package_type slot carries the view model's receipt token.
     */
    private fun showPaymentRedirect(productId: String, addonId: String?) {
        val bundle = bundleOf("item_id" to "$productId, $addonId")
        bundle.putString("package_type", viewModel.getReceiptToken())
        viewModel.trackEvent("redirect_sheet_viewed", bundle)
        PaymentRedirectFragment.newInstance(productId, addonId)
            .show(supportFragmentManager, "PAYMENT_REDIRECT_REQUEST_KEY")
    }

    /**
     * The pair holds the tab list first and the index to select second. Titles are written only
     * when the list has at least as many entries as the layout has tabs, and only the first two
     * tabs get one. For example, the pair (tabs, 1) renames both tabs and selects the second.
     */
    private fun onTabsLoaded(tabsResult: Pair<ArrayList<ComboTab>, Int>?) {
        tabsResult?.let {
            val tabs = it.first
            val selectedTabIndex = it.second

            if (tabs.size >= binding.tabLayout.tabCount) {
                binding.tabLayout.getTabAt(0)?.setText(tabs[0].name)
                binding.tabLayout.getTabAt(1)?.setText(tabs[1].name)

                if (selectedTabIndex <= binding.tabLayout.tabCount && selectedTabIndex >= 0) {
                    binding.tabLayout.getTabAt(selectedTabIndex)?.select()
                }
            }
        }
    }

    /**
     * The flag view and the loading dialog are toggled together, so both show for exactly as long
     * as a purchase runs.
     */
    private fun onPurchasingUpdated(isVisible: Boolean?) {
        isVisible ?: return

        binding.flag.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) showLoadingDialog() else hideLoadingDialog()
    }

    /**
     * Shows the redeem container only while fetching is in progress.
     */
    private fun onLoading(isVisible: Boolean?) {
        isVisible ?: return

        binding.redeemContainer.root.visibility = if (isVisible == true) View.VISIBLE else View.GONE
    }

    /**
     * NoFeedbackDestination closes the screen. A success opens the post-purchase dialog, whose
     * dismissal later calls onDismiss. External billing opens the redirect sheet, whose result is
     * handled by the listener set in onCreate.
     */
    private fun onNavigation(it: CreditsDestination?) {
        it ?: return

        when (it) {
            CreditsDestination.NoFeedbackDestination -> {
                finish()
            }
            is CreditsDestination.PurchaseSuccessDestination -> {
                PostPurchaseDialogFragment.newInstance(it.transactionFeedback)
                    .show(supportFragmentManager, "PurchaseSuccessDialogFragment")
            }
            is CreditsDestination.ExternalBillingDestination -> {
                showPaymentRedirect(it.storeProductId, it.includedAddonId)
            }
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) = Unit

    /**
     * BillingUnavailable and DeveloperError pass MESSAGE_DIALOG, so their OK button closes the
     * activity. The other error dialogs carry no request code or carry -1, so the screen stays
     * open. InitializationError shows nothing.
     */
    private fun onPurchaseOutcome(error: PurchaseOutcome?) {
        error ?: return

        when (error) {
            PurchaseOutcome.AlreadyOwned -> {
                showErrorDialog(
                    getString(R.string.details_error_header),
                    getString(R.string.details_already_owned_error),
                    android.R.string.ok
                )
            }
            PurchaseOutcome.BillingUnavailable -> {
                showErrorDialog(
                    getString(R.string.details_error_header),
                    getString(R.string.details_payment_unavailable_error),
                    android.R.string.ok,
                    MESSAGE_DIALOG
                )
            }
            PurchaseOutcome.DeveloperError -> {
                showErrorDialog(
                    getString(R.string.details_error_header),
                    getString(R.string.details_purchase_invalid_error),
                    android.R.string.ok,
                    MESSAGE_DIALOG
                )
            }
            PurchaseOutcome.ServiceUnavailable -> {
                showErrorDialog(
                    getString(R.string.details_error_header),
                    getString(R.string.details_service_unavailable_message),
                    android.R.string.ok
                )
            }
            PurchaseOutcome.NetworkError -> {
                showInfoDialog(
                    getString(R.string.details_network_error_title),
                    getString(R.string.details_network_error_message),
                    android.R.string.ok,
                    -1
                )
            }
            is PurchaseOutcome.VerifyPurchaseApiError -> {
                // Joins the server's message and its support text with two line-break tags.
                showInfoDialog(
                    error.transactionFeedback.title,
                    error.transactionFeedback.message + "<br><br>" + error.transactionFeedback.customer_support,
                    android.R.string.ok,
                    -1
                )
            }
            is PurchaseOutcome.ServiceDisconnected -> {
                // Uses REPURCHASE_DIALOG, so clicks on this dialog are routed to that branch of
                // onClick.
                showAlertDialog(
                    AlertDialogInfo(
                        titleResId = R.string.details_error_header,
                        messageResId = R.string.details_purchase_service_disconnected_error,
                        positiveBtnLabelResId = android.R.string.ok,
                        negativeBtnLabelResId = R.string.details_retry_button,
                        iconResId = R.drawable.ic_error,
                        showCloseButton = true,
                        requestCode = REPURCHASE_DIALOG,
                    )
                )
            }
            is PurchaseOutcome.GenericError -> {
                // With code 7, this gives the default error text followed by " Error Code: 7".
                val message = "%s Error Code: %s".format(
                    getString(R.string.details_default_purchase_error),
                    error.code
                )
                showErrorDialog(
                    getString(R.string.details_error_header),
                    message,
                    android.R.string.ok
                )
            }
            is PurchaseOutcome.InitializationError -> Unit
            is PurchaseOutcome.UnknownError -> {
                showErrorDialog(
                    getString(R.string.details_error_header),
                    getString(R.string.details_default_purchase_error),
                    android.R.string.ok
                )
            }
        }
    }

    /**
     * These request codes select the branch in onClick, so they must stay distinct from each
     * other.
     */
    companion object {
        private const val REPURCHASE_DIALOG: Int = 101
        private const val MESSAGE_DIALOG = 100
    }
}
