/*
 * Shows a boost offer with its selectable packages and runs the purchase flow from the screen's
 * button. onCreate builds the views, subscribes to the view model's offer state and one-time
 * purchase actions, then asks for the offer. Offer state fills the title, HTML disclaimer, button
 * label and package list. Actions toggle the loading dialog, close the screen, or open a success
 * or error dialog. Dismissing the success dialog ends the screen with RESULT_OK.
 */
package com.norravel.ashleymadison.xgen.ui.boost

import links.LinkMovementHelper
import offer.BoostUiState
import offer.PackageAdapter
import android.os.Bundle
import android.os.Parcelable
import android.text.util.Linkify
import app.alertdialog.ClickListener
import app.alertdialog.PostPurchaseDialogFragment
import app.binding.GalleryBinding
import app.core.AMUtils
import app.dialog.DialogType
import app.dialog.GenericDialogFragment
import app.ui.common.hideLoadingDialog
import app.ui.common.observeNonNull
import app.ui.common.showLoadingDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity for purchasing Boosts
 * 
 * This activity provides the purchase flow for Boosts.
 */
class BoostActivity : BaseActivity(), PostPurchaseDialogFragment.DismissListener {
    
    /**
     * Koin supplies this view model. The same instance also goes to PackageAdapter, so the list
     * and the purchase button share one source of state.
     */
    private val viewModel: BoostViewModel by viewModel()
    
    private lateinit var binding: GalleryBinding
    /**
     * Set only in setupViews. bindBoostState calls submitList on it, so any state delivered before
     * setupViews runs would hit an uninitialized lateinit.
     */
    private lateinit var adapter: PackageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Must come before the observers below, because their handlers touch binding and adapter.
        setupViews()
        observeNonNull(viewModel.offerState, ::onBoostStateChange)
        observeNonNull(viewModel.purchaseState, ::onBoostAction)
        
        // The offer's result reaches the screen only through offerState, which onBoostStateChange
        // handles.
        viewModel.getOffer()
    }
    
    private fun setupViews() {
        adapter = PackageAdapter(viewModel)
        binding.galleryRv.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.galleryRv.adapter = adapter
        
        binding.btnGallery.setOnClickListener {
            // The activity is passed in to start billing, and the outcome comes back as an Action
            // on purchaseState.
            viewModel.launchPurchaseFlow(this)
        }
        
        binding.galleryImage1.setOnClickListener {
            finish()
        }
        
        // Marks web URLs in the title view, and the movement method makes those spans respond to
        // taps.
        Linkify.addLinks(binding.galleryTitle, Linkify.WEB_URLS)
        binding.galleryTitle.movementMethod = LinkMovementHelper()
    }

    /**
     * ShowHelp shows the loading dialog and Dismiss hides it. Close finishes without setting a
     * result. Success and error each open a dialog.
     */
    private fun onBoostAction(scene: BoostScene.Action?) {
        if (scene == null) return
        when (scene) {
            is BoostScene.Action.Dismiss -> {
                hideLoadingDialog()
            }

            is BoostScene.Action.ShowHelp -> {
                showLoadingDialog()
            }

            is BoostScene.Action.Close -> {
                finish()
            }

            is BoostScene.Action.ShowPurchaseSuccess -> {
                showPurchaseSuccess(scene.transactionFeedback)
            }

            is BoostScene.Action.ShowError -> {
                showCreditsError(scene.error)
            }

        }
    }

    private fun onBoostStateChange(state: BoostScene.SetBoostUiState?) {
        if (state == null) return
        bindBoostState(state.data)
    }

    /**
     * Handles all credits-related errors using PurchaseOutcome
     */
    private fun showCreditsError(error: PurchaseOutcome) {
        // Clears any loading dialog first so it is not left running under the error dialog.
        hideLoadingDialog()
        val okText = getString(android.R.string.ok)

        // Only BillingUnavailable and InitializationError finish the activity when the dialog
        // button is pressed. The other cases leave the screen open. NetworkError and
        // VerifyPurchaseApiError use WARNING, and the rest use ERROR.
        when (error) {
            PurchaseOutcome.ServiceUnavailable -> {
                val message = getString(R.string.boost_currently_available)
                val title = getString(R.string.dialog_ops_title)
                showGenericDialog(
                    DialogType.ERROR,
                    title,
                    okText,
                    message
                ) {}
            }

            PurchaseOutcome.BillingUnavailable -> {
                val message = getString(R.string.billing_not_available)
                val title = getString(R.string.dialog_ops_title)
                showGenericDialog(
                    DialogType.ERROR,
                    title, okText,
                    message
                ) { finish() }
            }

            PurchaseOutcome.NetworkError -> {
                val title =
                    getString(R.string.navigation_was_temporarily_blocked)
                val message = getString(R.string.no_internet_connection_detected)
                showGenericDialog(
                    DialogType.WARNING,
                    title,
                    okText,
                    message,
                    action = {})
            }
            is PurchaseOutcome.VerifyPurchaseApiError -> {
                val title = error.transactionFeedback.title
                // The server-provided message and support text are joined with two HTML break
                // tags. For example, "Payment failed" plus "Contact us" gives "Payment
                // failed<br><br>Contact us".
                val message =
                    error.transactionFeedback.message + "<br><br>" + error.transactionFeedback.customer_support
                showGenericDialog(
                    DialogType.WARNING,
                    title,
                    okText,
                    message
                ) {}
            }

            is PurchaseOutcome.GenericError -> {
                val message = getString(R.string.an_error_occurred_booster_purchase)
                val title = getString(R.string.dialog_ops_title)
                showGenericDialog(
                    DialogType.ERROR,
                    title, okText,
                    message
                ) {}
            }

            is PurchaseOutcome.InitializationError -> {
                val message = getString(R.string.an_error_occurred_booster_purchase)
                val title = getString(R.string.dialog_ops_title)
                showGenericDialog(
                    DialogType.ERROR,
                    title,
                    okText,
                    message
                ) { finish() }
            }

            else -> {
                // Any PurchaseOutcome not matched above gets the generic booster purchase error
                // and keeps the screen open.
                val message = getString(R.string.an_error_occurred_booster_purchase)
                val title = getString(R.string.dialog_ops_title)
                showGenericDialog(
                    DialogType.ERROR,
                    title, okText,
                    message
                ) {}
            }
        }
    }
    
    /**
     * Binds the boost UI state to all UI components
     */
    private fun bindBoostState(state: BoostUiState) {
        binding.galleryTitleLanding.text = state.title
        // The disclaimer arrives as HTML and is converted before display.
        binding.galleryTitle.text = AMUtils.fromHtml(state.disclaimer)
        binding.btnGallery.text = state.cta
        // Replaces the adapter's whole package list with the new state's items.
        adapter.submitList(state.packageItems)
    }

    private fun showGenericDialog(
        type: DialogType,
        title: String,
        buttonText: String,
        message: String,
        action: () -> Unit
    ) {
        // Both listener callbacks run the same action, and their arguments are ignored, so
        // whichever one the dialog fires gives the same result.
        val dialog = GenericDialogFragment.newInstance(
            title,
            message,
            buttonText,
            object : ClickListener {
                override fun onClick(type: Int, index: Int, data: Parcelable?) {
                    action()
                }

                override fun onSelected(index: Int) {
                    action()
                }

            }, 
            type
        )
        dialog.show(supportFragmentManager, "GenericDialog")
    }

    private fun showPurchaseSuccess(transactionFeedback: PostPurchaseResponse.TransactionFeedback) {
        transactionFeedback.let {
            // This activity implements PostPurchaseDialogFragment.DismissListener, and its
            // onDismiss closes the screen.
            val postPurchaseDialog = PostPurchaseDialogFragment.newInstance(it)
            postPurchaseDialog.show(supportFragmentManager, "PurchaseSuccessDialogFragment")
        }
    }

    /**
     * Implements PostPurchaseDialogFragment.DismissListener
     * Called when user dismisses the success dialog after purchase
     */
    override fun onDismiss() {
        // The caller sees RESULT_OK only on this path, after a successful purchase dialog is
        // dismissed.
        setResult(RESULT_OK)
        finish()
    }
}
