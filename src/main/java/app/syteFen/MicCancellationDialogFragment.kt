/*
 * Shows a dialog for cancelling a subscription, filled from the LiveData streams of
 * MicCancellationDialogViewModel. The view model starts loading on its own when it is created.
 * After the layout is inflated, the fragment reads the SubscriptionItem passed in through
 * newInstance, wires up the buttons and observes the four streams. The confirm button either asks
 * the view model to cancel a web subscription or opens the store's subscription page. When the
 * view model reports a successful cancel, the fragment sets the fragment result and closes.
 */
package app.syteFen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.alertdialog.BaseDialogFragment
import app.binding.MicCancellationDialogBinding
import app.core.HtmlUtils
import app.ui.common.observeNonNull
import app.ui.common.showGenericError
import com.norravel.ashleymadison.xgen.data.model.mic.cancel.CancellationPopup
import com.norravel.ashleymadison.xgen.data.model.mic.cancel.MicCancellationResponse
import com.norravel.ashleymadison.xgen.data.model.purchase.SubscriptionItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * MIC cancellation page for a subscription.
 *
 * ### Launch
 * ```kotlin
 * MicCancellationDialogFragment.newInstance(subscriptionItem)
 * ```
 *
 * ### Result
 * Set via `setFragmentResult` under the `RESULT` key for the calling fragment to pick up:
 * - If the user *cancelled* completely: `RESULT_CANCELED=true`
 *
 * Content is loaded through [MicCancellationDialogViewModel] and mapped to
 * [com.norravel.ashleymadison.xgen.data.model.mic.cancel.MicCancellationResponse].
 */
class MicCancellationDialogFragment : BaseDialogFragment() {
    /**
     * Assigned in onCreateView. Observers and listeners are registered only in onViewCreated, so
     * it is always set before they touch it.
     */
    private lateinit var binding: MicCancellationDialogBinding

    /**
     * Obtained through Koin and scoped to this fragment, so a configuration change reuses the same
     * instance and does not load the content again.
     */
    private val viewModel: MicCancellationDialogViewModel by viewModel()

    /**
     * Stays null if the dialog closes early because the argument is missing, which is why later
     * calls on it use safe calls.
     */
    private var adapter: MicBenefitsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MicCancellationDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches no longer close the dialog, so only the buttons or a
        // successful cancel dismiss it.
        isCancelable = false
        // If the "SUB" argument is absent, the dialog dismisses and returns before any listener or
        // observer is registered, so no other callback can run.
        val subscriptionItem = requireArguments().getParcelable<SubscriptionItem>("SUB")
            ?: run {
                dismiss()
                return
            }

        // Starts empty and is filled by setBenefits once the content arrives.
        adapter = MicBenefitsAdapter(mutableListOf())
        binding.benefitsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.benefitsRecyclerView.adapter = adapter

        binding.backButton.setOnClickListener(::onBackClick)
        binding.cancelCtaButton.setOnClickListener(::onCloseClick)
        binding.confirmCtaButton.setOnClickListener { onCancelSubscriptionClick(subscriptionItem, it) }

        // Each handler also accepts null and returns early on it, so a null emission leaves the
        // screen unchanged.
        observeNonNull(viewModel.isLoading, ::onIsLoadingUpdated)
        observeNonNull(viewModel.cancellationContent, ::onMicCancellationContentLoaded)
        observeNonNull(viewModel.cancellationError, ::onError)
        observeNonNull(viewModel.cancelEvent, ::onCancelLiveData)
    }

    /**
     * Renders the server response. The notice description and the customer support
     * title and phone are rendered as HTML.
     */
    private fun onMicCancellationContentLoaded(response: MicCancellationResponse?) {
        // Without cancellationInfoDetails, every view keeps its inflated default text.
        val details = response?.cancellationInfoDetails ?: return
        val page: CancellationPopup? = details.cancellationPopup

        binding.titleTextView.text = page?.title
        adapter?.setBenefits(page?.benefits)

        binding.noticeTitleTextView.text = page?.notice?.title
        binding.noticeDescriptionTextView.text = HtmlUtils.fromHtml(page?.notice?.description ?: "")

        val cs = page?.customerSupport
        // Defaults to an empty string so the visibility check below can run. An empty phone hides
        // the whole support card, even when a support title or description is present.
        val supportPhone = cs?.phone ?: ""
        binding.supportTitleTextView.text = HtmlUtils.fromHtml(cs?.title)
        binding.supportDescriptionTextView.text = cs?.description
        binding.supportPhoneTextView.text = HtmlUtils.fromHtml(supportPhone)
        binding.confirmCtaButton.text = page?.confirmCTA
        binding.cancelCtaButton.text = page?.cancelCTA
        (binding.supportCardView).visibility =
            if (supportPhone.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onIsLoadingUpdated(isLoading: Boolean?) {
        // A null value leaves the current visibility unchanged.
        isLoading?.let { binding.loadingLayout.root.visibility = if (it) View.VISIBLE else View.GONE }
    }

    private fun onError(thr: Throwable?) {
        thr ?: return
        showGenericError(true)
    }

    private fun onCancelLiveData(result: Boolean?) {
        // Only true triggers the result. False or null is ignored and the dialog stays open.
        if (result != true) return
        // The result is set before dismiss so the caller gets it. The caller reads the Boolean
        // under "RESULT_CANCELED" from the bundle delivered for key "RESULT".
        setFragmentResult("RESULT", bundleOf("RESULT_CANCELED" to true))
        dismiss()
    }

    /**
     * Back and close both just dismiss without setting a result. The state-loss variant avoids an
     * exception if the state has already been saved.
     */
    private fun onBackClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onCancelSubscriptionClick(subscription: SubscriptionItem, v: View) {
        // Web subscriptions are cancelled through the view model. All others are sent to the store
        // page, keyed by packageId.
        if (subscription.isWebSubscription) {
            viewModel.cancelSubscription(subscription.subId)
        } else {
            openSubscriptionInPlayStore(subscription.packageId)
        }
    }

    private fun openSubscriptionInPlayStore(packageId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(buildPlayStoreUrl(packageId)))
        // The page is dismissed only if startActivity succeeds. When no app can handle the URL, this screen
        // stays open and a generic error is shown instead.
        try {
            startActivity(intent)
            dismissAllowingStateLoss()
        } catch (e: ActivityNotFoundException) {
            showGenericError(true)
        }
    }

    /**
     * packageId becomes the sku query value. The package parameter is fixed and does not come from
     * the argument.
     */
    private fun buildPlayStoreUrl(packageId: String): String =
        "https://play.google.com/store/account/subscriptions?sku=$packageId&package=com.example.mobile"

    companion object {
        /**
         * This is the only place the arguments are set here. Its "SUB" key must match the key read
         * in onViewCreated.
         */
        fun newInstance(subscriptionItem: SubscriptionItem): MicCancellationDialogFragment =
            MicCancellationDialogFragment().apply {
                arguments = bundleOf("SUB" to subscriptionItem)
            }
    }
}
