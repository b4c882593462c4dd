/*
 * A bottom sheet that shows a list of gifts and lets the user buy one. After a purchase it
 * collects an optional note and sends it with the gift's product ID through the activity-scoped
 * conversation view model. On view creation it wires the two buttons and observes the injected
 * presenter's loaded state and its effects (loading, progress, purchased, errors), then asks it to
 * load gifts. A tap on a row reaches onPurchaseRequested and the presenter runs the purchase. A
 * GiftPurchased effect then swaps the list for the message layout. The messageSent flag links the
 * send button to onDismiss, so the dismissal path does not send the gift again after the button
 * has sent it.
 */
package app.gifts

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.alertdialog.ClickListener
import app.binding.SearchListBinding
import app.dialog.DialogType
import app.dialog.GenericDialogFragment
import app.keyboard.showKeyboard
import app.ui.common.getTrimmedText
import app.ui.common.hideKeyboard
import app.ui.common.observeNonNull
import com.norravel.ashleymadison.xgen.data.model.gifts.GiftItem
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import gifts.GiftsAdapter
import koleton.api.hideSkeleton
import koleton.api.loadSkeleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracing.ClickTracer

class GiftsBottomSheetDialogFragment : BottomSheetDialogFragment(), GiftsSheetListener {
    companion object {
    }

    /**
     * This view model is shared with the hosting activity through ownerProducer, so the send call
     * lands on the conversation's instance, which outlives this sheet's dismissal.
     */
    private val viewModel: ConversationViewModel by viewModel(
        ownerProducer = { requireActivity() }
    )

    private lateinit var binding: SearchListBinding

    /**
     * Holds the gift list state and the selected product ID, and starts purchases. onDismiss reads
     * it again to decide whether anything is still to be sent.
     */
    private val presenter: GiftsSheetViewModel by inject()

    /**
     * Built with this fragment as its GiftsSheetListener, so a gift chosen in the list comes back
     * through onPurchaseRequested.
     */
    private val giftsAdapter = GiftsAdapter(this)

    /**
     * Only the send button sets this, just before it calls dismiss, so that onDismiss skips a
     * duplicate send.
     */
    private var messageSent = false

    /**
     * Back-press, outside taps and dragging are all disabled. The sheet therefore closes only
     * through the cancel or send buttons or an error dialog action, and each of these goes through
     * dismiss and so through onDismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            behavior.isDraggable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchListBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Sends the selected gift on every dismissal path once a product has been selected, unless the
     * send button already sent it; with no selection, closing sends nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Return early if no gift product ID is selected or the message was already sent
        val selectedGiftProductId = presenter.getSelectedProductId()
        if (selectedGiftProductId.isEmpty() || messageSent) {
            return
        }

        // An empty note becomes a single space: for example, "   " trims to "" and is sent as " ".
        // The message body passed here is therefore not empty.
        viewModel.sendMessage(
            binding.searchEditText.getTrimmedText().ifEmpty { " " },
            selectedGiftProductId
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        observeNonNull(presenter.uiState, ::onGiftsStateChange)

        observeNonNull(presenter.effects, ::onGiftsAction)

        presenter.loadGifts()
    }

    /**
     * Undoes showLoadingSkeleton: it removes each skeleton, hides the empty group and shows the
     * real results group.
     */
    private fun showContent() {
        binding.secondaryText.hideSkeleton()
        binding.quaternaryText.hideSkeleton()
        binding.recyclerView.hideSkeleton()
        binding.emptyGroup.isVisible = false
        binding.resultsGroup.isVisible = true
    }

    /**
     * In this sheet leadingIcon acts as cancel and clearButton acts as send. Each click goes
     * through a handler that brackets it with ClickTracer.
     */
    private fun setupViews() {
        binding.recyclerView.adapter = giftsAdapter

        binding.leadingIcon.setOnClickListener { handleCancelClick(it) }

        binding.clearButton.setOnClickListener { handleSendClick(it) }
    }

    /**
     * Sends using whatever product ID the presenter holds at this moment. messageSent is set
     * before dismiss so that the check in onDismiss sees it and returns early.
     */
    private fun onSendClicked(it: View) {
        viewModel.sendMessage(
            binding.searchEditText.getTrimmedText().ifEmpty { " " },
            presenter.getSelectedProductId()
        )
        messageSent = true

        dismiss()
    }

    /**
     * This is a plain dismiss, but onDismiss still sends the gift when a product is selected.
     * Cancelling after a purchase therefore does not drop the gift.
     */
    private fun onCancelClicked(it: View) {
        dismiss()
    }

    /**
     * onClickEnd runs in finally, so the trace is closed even when the click handler throws.
     */
    private fun handleCancelClick(view: View) {
        ClickTracer.onClickStart(view)
        try {
            onCancelClicked(view)
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    private fun handleSendClick(view: View) {
        ClickTracer.onClickStart(view)
        try {
            onSendClicked(view)
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    /**
     * Turns each purchase outcome into a dialog. For billing-unavailable, initialization, generic
     * and any other outcomes, acknowledging the dialog closes the sheet. Service-unavailable,
     * verification and network errors pass an empty action, so the sheet stays open.
     */
    private fun showCreditsError(outcome: PurchaseOutcome) {
        // The keyboard is hidden first because the note field may still have focus when an error
        // arrives.
        view?.hideKeyboard()

        val buttonName = getString(android.R.string.ok)
        when (outcome) {
            PurchaseOutcome.BillingUnavailable -> {
                showDialog(
                    DialogType.ERROR,
                    getString(R.string.common_error),
                    buttonName,
                    getString(R.string.error_billing_not_available)
                ) {
                    dismiss()
                }
            }

            PurchaseOutcome.ServiceUnavailable -> {
                showDialog(
                    DialogType.ERROR,
                    getString(R.string.common_error),
                    buttonName,
                    getString(R.string.error_billing_not_connected)
                ) {
                }
            }

            is PurchaseOutcome.VerifyPurchaseApiError -> {
                // The dialog body joins the feedback message and the customer-support text with
                // two HTML line breaks.
                showDialog(
                    DialogType.WARNING,
                    outcome.transactionFeedback.title,
                    buttonName,
                    "${outcome.transactionFeedback.message}<br><br>${outcome.transactionFeedback.customer_support}"
                ) {
                }
            }

            PurchaseOutcome.NetworkError -> {
                showDialog(
                    DialogType.WARNING,
                    getString(R.string.error_network_title),
                    buttonName,
                    getString(R.string.error_network_text)
                ) {
                }
            }

            is PurchaseOutcome.InitializationError -> {
                showDialog(
                    DialogType.ERROR,
                    getString(R.string.common_error),
                    buttonName,
                    getString(R.string.error_generic)
                ) {
                    dismiss()
                }
            }

            is PurchaseOutcome.GenericError -> {
                showDialog(
                    DialogType.ERROR,
                    getString(R.string.common_error),
                    buttonName,
                    getString(R.string.error_generic)
                ) {
                    dismiss()
                }
            }

            else -> {
                showDialog(
                    DialogType.ERROR,
                    getString(R.string.common_error),
                    buttonName,
                    getString(R.string.error_generic)
                ) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Uses the throwable's message when it has one and otherwise the generic error text.
     * Acknowledging the dialog closes the sheet.
     */
    private fun showErrorDialog(throwable: Throwable?) {
        showDialog(
            DialogType.ERROR,
            getString(R.string.common_error),
            getString(android.R.string.ok),
            throwable?.message ?: getString(R.string.error_generic)
        ) {
            dismiss()
        }
    }

    private fun onGiftsAction(action: GiftsSheetState.GiftsSheetEffect?) {
        if (action == null) return

        // A Progress effect is what ends the skeleton. GiftPurchased switches the sheet to the
        // note layout for the bought item.
        when (action) {
            is GiftsSheetState.GiftsSheetEffect.Loading -> showLoadingSkeleton()

            is GiftsSheetState.GiftsSheetEffect.Progress -> showContent()

            is GiftsSheetState.GiftsSheetEffect.GiftPurchased ->
                showMessageLayout(action.giftItem)

            is GiftsSheetState.GiftsSheetEffect.ShowError ->
                showCreditsError(action.error)

            is GiftsSheetState.GiftsSheetEffect.ThrowableError ->
                showErrorDialog(action.error)
        }
    }

    /**
     * Fills the title and subtitle and replaces the adapter's gifts with the list from the loaded
     * data.
     */
    private fun onGiftsStateChange(state: GiftsSheetState.GiftsLoaded?) {
        if (state == null) return

        val uiState = state.data

        binding.secondaryText.setText(uiState.title)

        binding.quaternaryText.setText(uiState.subtitle)

        giftsAdapter.setGifts(uiState.giftItems)
    }

    /**
     * Both ClickListener callbacks run the same onAction, so choosing an item or pressing the
     * button counts as acknowledgement. The dialog is shown on parentFragmentManager rather than
     * on this sheet's child manager.
     */
    private fun showDialog(
        type: DialogType,
        title: String,
        buttonText: String,
        message: String,
        onAction: () -> Unit
    ) {
        GenericDialogFragment.newInstance(
            title,
            message,
            buttonText,
            object : ClickListener {
                override fun onSelected(position: Int) {
                    onAction()
                }

                override fun onClick(
                    buttonId: Int,
                    position: Int,
                    extra: Parcelable?
                ) {
                    onAction()
                }
            },
            type
        ).show(parentFragmentManager, "GenericDialog")
    }

    /**
     * Shows the empty group and places skeletons over the title, the subtitle and the list (four
     * shimmer rows). showContent later reverses each of these steps.
     */
    private fun showLoadingSkeleton() {
        binding.emptyGroup.isVisible = true

        with(binding) {
            // TITLE SKELETON
            val giftTitleView = secondaryText
            giftTitleView.loadSkeleton {
            }

            // SUBTITLE SKELETON
            val giftSubtitleView = quaternaryText
            giftSubtitleView.loadSkeleton {
            }

            // RECYCLER VIEW SKELETON
            val recyclerView = this.recyclerView
            recyclerView.loadSkeleton(R.layout.view_row_gift_shimmer) {
                color(R.color.skeleton_bg)
                itemCount(4)

            }

            // Hide the actual content group while keeping its space in the layout
            resultsGroup.visibility = View.INVISIBLE
        }
    }

    /**
     * Hides the list body and shows the footer with the purchased gift's image, name and
     * description. The keyboard call is launched on lifecycleScope, so it is cancelled if the
     * fragment's lifecycle ends. The returned Job exists only because the expression body ends
     * with launch.
     */
    private fun showMessageLayout(item: GiftItem): Job = with(binding) {
        bodyLayout.isVisible = false
        footerLayout.isVisible = true

        Picasso
            .get()
            .load(item.imageUrl)
            .placeholder(R.drawable.placeholder_loading)
            .into(avatarImage)

        primaryText.text = item.name
        tertiaryText.text = item.description

        lifecycleScope.launch { showKeyboard(searchEditText) }
    }


    /**
     * Passes the activity to the presenter together with the index that the adapter supplied for
     * the tapped gift.
     */
    override fun onPurchaseRequested(index: Int) {
        presenter.launchPurchase(requireActivity(), index)
    }
}
