/*
 * Shows a bottom sheet where the user picks in-app or external web payment. It passes its argument
 * product ids to PaymentRedirectViewModel and forwards both buttons to it. It then reacts to the
 * scenes the view model publishes. It shows a loading dialog for the external route, hides it on
 * dismiss, and for in-app payment returns a fragment result to the parent and closes.
 */
package paymentredirect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.common.dismissLoadingDialog
import app.ui.common.showLoadingDialog
import app.ui.common.observeNonNull
import app.binding.DualButtonBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentRedirectFragment : BottomSheetDialogFragment() {
    private val viewModel by viewModel<PaymentRedirectViewModel>()

    private lateinit var binding: DualButtonBinding

    companion object {
        /**
         * A null add-on id is stored as an empty string, which the view model treats as no add-on.
         */
        fun newInstance(storeProductId: String, includedAddonId: String?) = PaymentRedirectFragment().apply {
            arguments = bundleOf(
                "store_product_id" to storeProductId,
                "included_addon_id" to (includedAddonId ?: "")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DualButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            negativeButton.setOnClickListener {
                viewModel.continueWithInAppPayment()
            }
            positiveButton.setOnClickListener {
                viewModel.continueWithExternalPayment(requireActivity())
            }
        }
        // The observer is registered before setProductIds runs, and setProductIds may emit an
        // in-app scene at once when the product id is empty.
        observeNonNull(viewModel.scene, ::onPaymentRedirectScene)

        arguments?.let { args ->
            val bundleProductId = args.getString("store_product_id") ?: ""
            val bundleAddOnId = args.getString("included_addon_id") ?: ""
            viewModel.setProductIds(bundleProductId, bundleAddOnId)
        }
    }

    private fun onPaymentRedirectScene(scene: PaymentRedirectScene?) {
        when (scene) {
            is PaymentRedirectScene.HandledScene -> when (scene) {
                is PaymentRedirectScene.HandledScene.InAppPaymentScene -> sendInAppPaymentResult()

                is PaymentRedirectScene.HandledScene.DismissScene -> dismissLoadingDialog()

                is PaymentRedirectScene.HandledScene.ExternalPaymentScene -> showLoadingDialog()
            }

            null -> {
                // no action
            }

        }
    }

    private fun sendInAppPaymentResult() {
        // Posts true under this request key to whatever listens on the parent fragment manager,
        // signalling the in-app choice.
        parentFragmentManager.setFragmentResult(
            "PAYMENT_REDIRECT_REQUEST_KEY",
            bundleOf("CONTINUE_WITH_IN_APP_PAYMENT" to true)
        )
        dismiss()
    }

    override fun dismiss() {
        // Also closes the loading dialog shown for the external route, so it does not outlive the
        // sheet.
        super.dismiss()
        dismissLoadingDialog()
    }
}
