/*
 * The offer reaches this dialog as a parcelable argument, stored by create and read back in
 * onViewCreated. onViewCreated hands the offer to the injected view model and then observes two
 * streams. The state stream binds the header, the texts and the benefits list. The action stream
 * drives the loading spinner, the error dialogs and the post-purchase dialog. setupViews creates
 * the benefits adapter and wires three buttons: one expands the disclaimer, one launches billing
 * and one closes the dialog. Nothing is loaded or wired unless the argument is present and is a
 * LifecycleOffer.
 */
package app.billing.offer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.alertdialog.ClickListener
import app.alertdialog.PostPurchaseDialogFragment
import app.binding.DetailScrollBinding
import app.dialog.DialogType
import app.dialog.GenericDialogFragment
import links.LinkMovementHelper
import tracing.ClickTracer
import app.ui.common.colorHtmlTag
import app.ui.common.dismissLoadingDialog
import app.ui.common.htmlToSpanned
import app.ui.common.observeNonNull
import app.ui.common.showLoadingDialog
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOffer
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import org.koin.android.ext.android.inject

/**
 * Full-screen dialog that shows a lifecycle offer promotion and starts its purchase.
 */
class PromotionFragment : DialogFragment() {
    private lateinit var binding: DetailScrollBinding

    /**
     * The view model is resolved lazily through Koin on first use, which here happens inside
     * onViewCreated.
     */
    private val viewModel: LifecycleOfferViewModel by inject()

    /**
     * This stays null until setupViews runs. bindUiState uses a safe call, so a state bound before
     * the adapter exists would skip the benefits list.
     */
    private var benefitsAdapter: BenefitsAdapter? = null

    companion object {
        /**
         * The bundle key must match the one onViewCreated reads, or the dialog opens without
         * loading anything.
         */
        fun create(lifecycleOffer: LifecycleOffer): PromotionFragment {
            return PromotionFragment().apply {
                arguments =
                    bundleOf(
                        "ARG_LIFECYCLE_OFFER" to lifecycleOffer,
                    )
            }
        }
    }

    // region STATE life cycle + binding to VM [scene setup, get data & listen state change => bind data to ui, start scene]
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set here, before the dialog is created, so the fullscreen theme
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullscreenTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DetailScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, once the dialog window exists. The window gets a transparent
        // background and is stretched to match the parent in both directions.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches yield null when the argument is missing or is not a LifecycleOffer. In
        // that case the second let is skipped and no observers or listeners are attached.
        arguments
            ?.let {
                // The typed getParcelable is only available from API 33
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("ARG_LIFECYCLE_OFFER", LifecycleOffer::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("ARG_LIFECYCLE_OFFER") as? LifecycleOffer
                }
            }?.let {
                viewModel.loadOffer(it) // scene setup

                observeNonNull(viewModel.getOfferState(), ::onPromotionStateChange) // binding

                observeNonNull(viewModel.getActionStates(), ::onPromotionActionChange) // binding

                setupViews() // interaction listening
            }
    }
    // endregion

    // region private function - user input hooks
    private fun onDisclaimerCoverClick(view: View) {
        // Shows the whole disclaimer by lifting the subtitle's line cap and hiding the divider. No
        // code collapses it again.
        binding.divider.visibility = View.GONE
        binding.subtitleText.maxLines = Int.MAX_VALUE
    }

    private fun onContinueAction(view: View) {
        // requireActivity throws if the fragment is no longer attached to an activity.
        viewModel.launchBillingFlow(requireActivity())
    }

    private fun onCancelAction(view: View) {
        dismiss()
    }
    // endregion

    // region private function - state update hooks
    private fun onPromotionActionChange(action: PromotionScene.Action?) {
        // Each action type maps to exactly one UI effect, and a null action is ignored.
        when (action) {
            is PromotionScene.Action.PurchaseSuccess -> {
                showPurchaseSuccess(action.transactionFeedback)
            }

            is PromotionScene.Action.ShowLoading -> {
                showLoadingDialog()
            }

            is PromotionScene.Action.HideLoading -> {
                dismissLoadingDialog()
            }

            is PromotionScene.Action.ShowError -> {
                showFeedbackDialog(action.error)
            }

            is PromotionScene.Action.ShowException -> {
                showErrorDialog(action.error)
            }

            null -> Unit
        }
    }

    /**
     * SetPromotionUiState is the only state type, so each non-null emission rebinds the whole
     * screen.
     */
    private fun onPromotionStateChange(state: PromotionScene.SetPromotionUiState?) {
        with(binding) {
            when (state) {
                is PromotionScene.SetPromotionUiState -> {
                    bindUiState(state.data)
                }

                null -> Unit
            }
        }
    }
    // endregion

    // region private function - data update hooks
    private fun bindUiState(state: PromotionUiState): LinkMovementHelper {
        val clickListener =
            binding.run {
                icon2.setImageResource(state.headerImage)
                label2.text = state.tagline

                // The title is wrapped by colorHtmlTag using the SPAN tag and the accent colour,
                // and only then converted from HTML.
                label1.text =
                    state.title
                        .colorHtmlTag(
                            HtmlTextFormatter.HtmlTag.SPAN,
                            ContextCompat.getColor(requireContext(), R.color.accent),
                        ).htmlToSpanned()
                titleText.text = state.benefitsTitle

                // The benefits list replaces whatever the adapter held before, so rebinding a
                // state never duplicates rows.
                benefitsAdapter?.setBenefits(state.benefits)

                primaryButton.text = state.cta

                secondaryButton.text = state.disclaimerLink
                // Legacy link tags in the disclaimer are rewritten before HTML conversion. If the
                // rewrite returns null, the safe call leaves the subtitle text null.
                subtitleText.text =
                    with(HtmlTextFormatter) { state.disclaimer.replaceLegacyLinkTags() }
                        ?.htmlToSpanned()

                // Set up link handling
                val movementMethod = LinkMovementHelper()

                subtitleText.movementMethod = movementMethod
                subtitleText.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.bg2))

                // Each tapped disclaimer link is passed to the view model's openLegalPage.
                movementMethod.setOnLinkClickListener { _, uri ->
                    viewModel.openLegalPage(uri!!)
                    false
                }
                movementMethod
            }

        return clickListener
    }
    // endregion

    // region private function - UI initialization
    private fun setupViews() {
        // The adapter starts empty and gets its rows from bindUiState.
        benefitsAdapter = BenefitsAdapter(mutableListOf())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = benefitsAdapter

        binding.apply {
            // Every click handler runs between ClickTracer.begin and end. The finally block makes
            // sure end still runs if the handler throws.
            secondaryButton.setOnClickListener { v ->
                ClickTracer.begin(v)
                try {
                    onDisclaimerCoverClick(v)
                } finally {
                    ClickTracer.end()
                }
            }

            primaryButton.setOnClickListener { v ->
                ClickTracer.begin(v)
                try {
                    onContinueAction(v)
                } finally {
                    ClickTracer.end()
                }
            }

            // The icon1 view serves as the close button.
            icon1.setOnClickListener { v ->
                ClickTracer.begin(v)
                try {
                    onCancelAction(v)
                } finally {
                    ClickTracer.end()
                }
            }
        }
    }
    // endregion

    // region private function for feedback display
    /**
     * Shows a generic dialog with a single positive button.
     */
    private fun showGenericDialog(
        title: String,
        positiveMessage: String,
        message: String,
        positiveClick: () -> Unit,
        type: DialogType,
    ) {
        // Both ClickListener callbacks ignore their arguments and run the same positive action.
        GenericDialogFragment
            .newInstance(
                title,
                message,
                positiveMessage,
                object : ClickListener {
                    override fun onSelected(which: Int) = positiveClick()

                    override fun onClick(
                        `when`: Int,
                        which: Int,
                        data: Parcelable?,
                    ) = positiveClick()
                },
                dialogType = type,
            ).show(parentFragmentManager, "GenericDialog")
    }

    /**
     * Uses the throwable's message if there is one, otherwise the generic unexpected-error text.
     * Tapping OK also closes the promotion.
     */
    private fun showErrorDialog(outcome: Throwable?) {
        dismissLoadingDialog()

        val title = getString(R.string.store_title)
        val message = outcome?.message ?: getString(R.string.unexpected_error_occured)
        val positiveMessage = getString(android.R.string.ok)

        showGenericDialog(title, positiveMessage, message, { dismiss() }, DialogType.ERROR)
    }

    /**
     * Each outcome picks a title, a message, a dialog type and an OK action. InitializationError
     * and BillingUnavailable close the promotion on OK. The other outcomes leave it open.
     */
    private fun showFeedbackDialog(outcome: PurchaseOutcome) {
        dismissLoadingDialog()

        val positiveMessage = getString(android.R.string.ok)

        when (outcome) {
            is PurchaseOutcome.GenericError -> {
                val title = getString(R.string.store_title)
                val message = getString(R.string.unexpected_error_occured)

                showGenericDialog(title, positiveMessage, message, {}, DialogType.ERROR)
            }

            is PurchaseOutcome.InitializationError,
            -> {
                val title = getString(R.string.store_title)
                val message = getString(R.string.unexpected_error_occured)

                showGenericDialog(title, positiveMessage, message, { dismiss() }, DialogType.ERROR)
            }

            PurchaseOutcome.ServiceUnavailable -> {
                val title = getString(R.string.store_title)
                val message = getString(R.string.err_offline_msg)

                showGenericDialog(title, positiveMessage, message, {}, DialogType.ERROR)
            }

            is PurchaseOutcome.VerifyPurchaseApiError -> {
                // The server-supplied message and the support text are joined with HTML line
                // breaks. For example, "Card declined" and "Contact support" become "Card
                // declined<br><br>Contact support".
                val title = outcome.transactionFeedback.title
                val message =
                    outcome.transactionFeedback.message + "<br><br>" +
                        outcome.transactionFeedback.customer_support

                showGenericDialog(title, positiveMessage, message, {}, DialogType.WARNING)
            }

            PurchaseOutcome.NetworkError,
            -> {
                val title = getString(R.string.trylater_title)
                val message = getString(R.string.trylater_msg)

                showGenericDialog(title, positiveMessage, message, {}, DialogType.WARNING)
            }

            PurchaseOutcome.BillingUnavailable -> {
                val title = getString(R.string.store_title)
                val message = getString(R.string.store_not_available)

                showGenericDialog(title, positiveMessage, message, { dismiss() }, DialogType.ERROR)
            }

            else -> {
                // Handle other unknown errors gracefully.
                val title = getString(R.string.store_title)
                val message = getString(R.string.unexpected_error_occured)

                showGenericDialog(title, positiveMessage, message, {}, DialogType.ERROR)
            }
        }
    }

    private fun showPurchaseSuccess(feedback: PostPurchaseResponse.TransactionFeedback) {
        dismissLoadingDialog()
        // dismiss only schedules this dialog's removal, so parentFragmentManager can still be
        // reached and shows the success dialog in its place.
        dismiss()

        PostPurchaseDialogFragment
            .newInstance(feedback)
            .show(parentFragmentManager, "PurchaseSuccessDialogFragment")
    }
    // endregion
}
