/*
 * Shows a purchase history screen with a credit balance header and three sections (transactions,
 * credit usage and subscriptions), each filled from one PurchaseHistory value that the view model
 * publishes. The view model reloads on every resume, and observers registered in onViewCreated
 * render the data, switch between the loading footer and the content, and react to errors and
 * renewals. Subscription rows either renew through the view model or open the Google Play
 * subscription page, and their cancel action opens a dialog. That dialog's result, sent under the
 * "RESULT" key, triggers a reload and a snackbar. Confirming the error dialog with request code
 * 100 closes the screen.
 */
package app.purchasehistory

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding.ChartScreenBinding
import app.core.AMUtils
import app.syteFen.MicCancellationDialogFragment
import app.ui.common.observeNonNull
import app.ui.common.setupLinearList
import app.ui.common.showErrorDialog
import app.ui.settings.SubMenuFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.purchase.PurchaseHistory
import com.norravel.ashleymadison.xgen.data.model.purchase.SubscriptionItem
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseHistoryFragment2 : SubMenuFragment() {

    /**
     * Koin resolves the view model lazily, scoped to this fragment, so it outlives view
     * recreation.
     */
    private val viewModel by viewModel<app.purchasehistory.PurchaseHistoryViewModel2>()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChartScreenBinding

    /**
     * These stay null until setupRecyclerViews runs, and bindSections uses safe calls, so data
     * delivered before then would be silently dropped.
     */
    private var transactionsAdapter: PurchaseHistoryAdapter? = null
    private var creditUsageAdapter: PurchaseHistoryAdapter? = null
    private var subscriptionsAdapter: SubscriptionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = ChartScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes data after returning from the detail screen,
        // the Play page or a profile.
        viewModel.loadPurchaseHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapters must exist before the observers below are registered, since observeNonNull may
        // deliver an already held value at once.
        setupRecyclerViews()
        hideBackButton()

        // The error dialog shown by onError reports its button press under this key.
        parentFragmentManager.setFragmentResultListener(
            "RK_ALERT_DIALOG_FRAGMENT",
            this
        ) { requestKey, result -> onAlertDialogResult(requestKey, result) }


        binding.actionButton.setOnClickListener { onButtonClick(it) }

        with(viewModel) {
            observeNonNull(purchaseHistoryState, ::onPurchaseHistory)
            observeNonNull(loadingState, ::onLoading)
            observeNonNull(errorState, ::onError)
            observeNonNull(renewSuccessState, ::onRenewSuccess)
        }

        parentFragmentManager.setFragmentResultListener(
            "RESULT",
            this
        ) { requestKey, result -> onCancellationResult(requestKey, result) }
    }

    override fun isBackEnabled() = true

    override fun onViewReady() {
        contentContainer?.isVisible = true
    }

    /**
     * Hands the header views to the base class fields, which needs binding to be inflated already.
     */
    override fun onBeforeViewCreated() = with(binding.header) {
        contentContainer = root
        titleView = title
        backButton = subtitle
        closeButton = image
    }

    // ---------------------------------------------------------------------
    // UI RENDERING
    // ---------------------------------------------------------------------

    private fun onPurchaseHistory(data: Pair<PurchaseHistory, Boolean>?) {
        // The pair holds the history and whether every subscription should be listed; a null value
        // renders nothing.
        val (history, showAllSubscriptions) = data ?: return

        titleView?.text = history.screenTitle

        binding.apply {
            titleText.text = history.creditBalance.title
            // For example, an amount of 25 and a label of credits gives "25 credits".
            statusText.text = "${history.creditBalance.amount} ${history.creditBalance.label}"
            footnoteText.text = history.transactions.title
            subtitleText.text = history.creditUsage.title
            captionText.text = history.subscriptions.title
            actionButton.text = history.creditBalance.buyCreditsText
        }

        bindSections(history, showAllSubscriptions)
    }

    /**
     * Each section shows either its empty message or its list, never both, so a later load that
     * empties a section hides the stale list.
     */
    private fun bindSections(
        history: PurchaseHistory,
        showAllSubscriptions: Boolean
    ) = with(binding) {

        /* Transactions */
        if (history.transactions.purchaseItems.isEmpty()) {
            valueText.isVisible = true
            valueText.text = history.transactions.emptyMessage
            firstList.isVisible = false
        } else {
            valueText.isVisible = false
            firstList.isVisible = true
            // Only itemCountToShow entries are handed over, while the see-all action leads to the
            // full detail screen.
            transactionsAdapter?.setItemsLimited(
                history.transactions.purchaseItems,
                history.transactions.itemCountToShow
            )
        }

        /* Credit Usage */
        if (history.creditUsage.purchaseItems.isEmpty()) {
            descriptionText.isVisible = true
            descriptionText.text = history.creditUsage.emptyMessage
            secondList.isVisible = false
        } else {
            descriptionText.isVisible = false
            secondList.isVisible = true
            creditUsageAdapter?.setItemsLimited(
                history.creditUsage.purchaseItems,
                history.creditUsage.itemCountToShow
            )
        }

        /* Subscriptions */
        if (history.subscriptions.subscriptionList.isEmpty()) {
            labelText.isVisible = true
            labelText.text = history.subscriptions.emptyMessage
            thirdList.isVisible = false
        } else {
            labelText.isVisible = false
            thirdList.isVisible = true
            // The flag from the view model decides whether the adapter lists all subscriptions.
            subscriptionsAdapter?.submitList(
                history.subscriptions.subscriptionList,
                showAllSubscriptions
            )
        }
    }

    private fun onLoading(isLoading: Boolean?) {
        if (isLoading == null) return
        with(binding) {
            // While loading, the footer is shown and the header layout hidden; when loading ends
            // this flips back.
            footer.root.isVisible = isLoading
            headerLayout.isVisible = !isLoading
        }
    }

    private fun onError(error: Throwable?) {
        if (error == null) return
        // Request code 100 is the one onAlertDialogResult checks, so confirming this dialog closes
        // the screen.
        showErrorDialog(false, 100)
    }

    /**
     * Subscription renew
     */
    private fun onSubscriptionClick(subscription: SubscriptionItem) {
        // Web renewals report back through renewSuccessState; other subscriptions are managed on
        // the Play page.
        if (subscription.isWebSubscription) {
            viewModel.renewSubscription(subscription)
        } else {
            openPlayStoreSubscription(subscription.packageId)
        }
    }

    private fun openPlayStoreSubscription(packageId: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(buildSubscriptionUrl(packageId))
            )
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the link, an error dialog is shown instead of letting the
            // exception crash the screen.
            showErrorDialog(true)
        }
    }

    /**
     * Play Store subscription management link for the given sku
     */
    private fun buildSubscriptionUrl(sku: String) =
        "https://play.google.com/store/account/subscriptions?sku=$sku&package=com.example.app"

    private fun onRenewSuccess(renewed: Boolean?) {
        // Only an explicit true shows the snackbar; null or false is ignored.
        if (renewed != true) return

        showSnackbar(getString(R.string.dynamic_ui_subscription_renewed))
    }

    /**
     * Closes the screen when the error dialog (request 100) is confirmed
     */

    private fun onAlertDialogResult(requestKey: String, result: Bundle) {
        // getInt returns 0 for a missing key, so a result without a request code never matches
        // 100.
        val requestCode = result.getInt("ARG_REQUEST_CODE")
        val which = result.getInt("ARG_WHICH_BUTTON")

        // Other buttons, such as negative or neutral, leave the screen open.
        if (requestCode == 100 && which == DialogInterface.BUTTON_POSITIVE) {
            onCloseClicked()
        }
    }

    private fun setupRecyclerViews() {
        // Renew and cancel actions are routed back into this fragment through method references.
        subscriptionsAdapter = SubscriptionAdapter(
            onRenew = ::onSubscriptionClick,
            onCancel = ::showCancellationDialog
        )

        // detail type 1: transactions
        transactionsAdapter = PurchaseHistoryAdapter(
            onItemClick = null,
            onSeeAllClick = { showDetailFragment(1) }
        )

        // detail type 0: credit usage
        creditUsageAdapter = PurchaseHistoryAdapter(
            onItemClick = { openViewProfile(it) },
            onSeeAllClick = { showDetailFragment(0) }
        )

        with(binding) {
            firstList.setupLinearList(context, transactionsAdapter)
            secondList.setupLinearList(context, creditUsageAdapter)
            thirdList.setupLinearList(context, subscriptionsAdapter)
        }
    }

    /*
        Subscription dialog
    */
    private fun showCancellationDialog(item: SubscriptionItem) {
        // The tag lookup keeps a second cancellation dialog from being added while one is already
        // attached.
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager ?: return
        val existingFragment =
            fragmentManager.findFragmentByTag("TAG_MIC_CANCELLATION_FRAGMENT") as? MicCancellationDialogFragment
        if (existingFragment == null) {
            fragmentManager.beginTransaction().apply {
                add(MicCancellationDialogFragment.newInstance(item), "TAG_MIC_CANCELLATION_FRAGMENT")
                commit()
            }
        }
    }

    private fun onCancellationResult(requestKey: String, result: Bundle) {
        // A missing flag counts as not canceled, so nothing is reloaded.
        val isCanceled = result.getBoolean("RESULT_CANCELED", false)

        if (isCanceled) {
            // Reloading makes the canceled subscription show its new state in the list.
            viewModel.loadPurchaseHistory()

            showSnackbar(getString(R.string.dynamic_ui_subscription_canceled))
        }
    }

    private fun openViewProfile(userName: String) {
        startActivity(
            ViewProfileActivity.createIntent(
                requireActivity(),
                userName,
                null
            )
        )
    }

    /**
     * Replaces the container this fragment sits in with the detail screen, passing 1 for
     * transactions or 0 for credit usage under "type"; because the transaction is on the back
     * stack, going back returns here and onResume reloads.
     */
    private fun showDetailFragment(type: Int) {
        parentFragmentManager.beginTransaction()
            .replace(
                id,
                PurchaseHistoryFragment().apply {
                    arguments = bundleOf("type" to type)
                }
            )
            .addToBackStack("javaClass")
            .commit()
    }

    private fun showSnackbar(message: String) {
        // The snackbar is anchored to contentLayout and uses the app colors for background and
        // text.
        Snackbar.make(binding.contentLayout, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.most_liked_background_color))
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .show()
    }

    private fun onButtonClick(view: View) {
        launchTargetActivity(view)
    }

    /**
     * The target activity class comes from AMUtils.resolveHomeActivity, chosen by the profile
     * currently held in the view model.
     */
    private fun launchTargetActivity(view: View) {
        startActivity(
            Intent(
                context,
                AMUtils.resolveHomeActivity(viewModel.profile)
            )
        )
    }

    companion object
}
