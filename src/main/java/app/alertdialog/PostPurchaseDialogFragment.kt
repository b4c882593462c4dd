/*
 * Shows a non-cancelable post-purchase card built from a TransactionFeedback that newInstance
 * stores in the fragment arguments. The view is inflated in onCreateView. onViewCreated then reads
 * the feedback back and fills in the caption, an optional HTML description, one thank-you line per
 * combo package, an optional linked support text and the action button. The button is the only way
 * to close the card. On any dismissal the host activity is told through DismissListener if it
 * implements it.
 */
package app.alertdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.binding.ItemCardBinding
import app.core.AMUtils
import app.ui.common.setHtmlText
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse.TransactionFeedback
import links.LinkMovementHelper
import tracing.ClickTracer

class PostPurchaseDialogFragment : DialogFragment() {
    /**
     * Implemented by the host activity. onDismiss finds it with a safe cast, so an activity
     * without it gets no callback.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: ItemCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StyleFixedDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as? DismissListener)?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Blocks back presses and outside taps, which leaves the action button as the only way to
        // close the card.
        isCancelable = false

        // Must use the same key as newInstance. A missing entry ends in IllegalArgumentException.
        val transactionFeedback = requireArguments().getParcelable<TransactionFeedback>("ARG_TRANSACTION_FEEDBACK")
            ?: throw IllegalArgumentException("No TransactionFeedback passed to this Fragment")
        binding.captionView.text = transactionFeedback.title

        if (transactionFeedback.message.isNullOrEmpty()){
            binding.descriptionView.visibility = View.GONE
        } else {
            binding.descriptionView.setHtmlText(transactionFeedback.message)
        }

        bindComboPackages(transactionFeedback)

        transactionFeedback.customer_support?.let { customerSupport ->
            binding.titleView.movementMethod = LinkMovementHelper.getInstance()
            binding.titleView.text = AMUtils.fromHtml(customerSupport)
        }

        binding.button.text = transactionFeedback.cta
        binding.button.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun bindComboPackages(transactionFeedback: TransactionFeedback) {
        // A null or empty list leaves the subtitle as laid out. Two packages give two thank-you
        // lines joined by a newline.
        transactionFeedback.comboPackages?.let { comboPackages ->
            if (comboPackages.isNotEmpty()) {
                binding.subtitleView.text = comboPackages.joinToString(separator = "\n") { centPayText ->
                    comboPackageText(centPayText)
                }
                binding.subtitleView.visibility = View.VISIBLE
            }
        }
    }

    private fun comboPackageText(comboPackageString: String): CharSequence {
        return getString(R.string.thank_you_purchase, comboPackageString)
    }

    private fun onCloseClick(view: View) {
        // The finally keeps the trace bracket closed even if dismissing throws.
        ClickTracer.onClickStart(view)
        try {
            dismissDialog()
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    companion object {

        fun newInstance(transactionFeedback: TransactionFeedback): PostPurchaseDialogFragment {
            return PostPurchaseDialogFragment().apply {
                arguments = bundleOf("ARG_TRANSACTION_FEEDBACK" to transactionFeedback)
            }
        }
    }
}
