/*
 * Shows a non-cancelable bottom sheet with post-purchase transaction feedback: a title, an HTML
 * message, optional customer-support HTML whose links go through the in-app support navigator, and
 * a button that dismisses the sheet. newInstance stores the feedback in the arguments, and
 * onViewCreated reads it back, throwing if it is absent. Every dismissal notifies the hosting
 * activity if that activity implements DismissListener.
 */
package app.rebuy

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.ProfileCardBinding2
import app.core.HelpSupportNavigator
import app.ui.common.setHtmlText
import app.util.HtmlFormatter
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse.TransactionFeedback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TransactionFeedbackDialog : BottomSheetDialogFragment() {

    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * Stores the feedback under the same key that onViewCreated reads, so the value survives
         * the framework recreating the fragment from its arguments.
         */
        fun newInstance(transactionFeedback: TransactionFeedback): TransactionFeedbackDialog =
            TransactionFeedbackDialog().apply {
                arguments = bundleOf(
                    "ARG_TRANSACTION_FEEDBACK" to transactionFeedback
                )
            }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfileCardBinding2

    /**
     * Runs for every dismissal, including the button path. The safe cast skips hosts that don't
     * implement DismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as? DismissListener)?.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ProfileCardBinding2.inflate(
        inflater,
        container,
        false
    ).also { binding = it }.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With this set, back presses and outside taps cannot close the sheet, which leaves the
        // action button as the way out.
        isCancelable = false
        val transactionFeedback = requireArguments()
            .getParcelable<TransactionFeedback>("ARG_TRANSACTION_FEEDBACK")
            ?: throw IllegalArgumentException("No TransactionFeedback passed to this Fragment")
        with(binding) {
            footerText.text = transactionFeedback.title
            subtitleText.setHtmlText(transactionFeedback.message.toString())
            transactionFeedback.customer_support?.let { supportText ->
                detailText.apply {
                    // Replace plain URL spans so link clicks go through the in-app handler
                    text = HtmlFormatter.fromHtml(supportText, 63).run {
                        SpannableStringBuilder(this).apply {
                            // Spans are collected over the parsed text's full length. Each
                            // replacement LinkSpan copies the original start, end and flags, so a
                            // link over characters 10 to 20 becomes one LinkSpan over 10 to 20.
                            getSpans(0, this@run.length, URLSpan::class.java)
                                .forEach { span ->
                                    setSpan(
                                        LinkSpan(span),
                                        getSpanStart(span),
                                        getSpanEnd(span),
                                        getSpanFlags(span)
                                    )
                                    // Removing the original URLSpan leaves LinkSpan as the only
                                    // clickable span on that range, so clicks do not fall through
                                    // to the default URL handling.
                                    removeSpan(span)
                                }
                        }
                    }
                    // A TextView only delivers clicks to ClickableSpans when a movement method
                    // like this is set.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            actionButton.text = transactionFeedback.cta
            actionButton.setOnClickListener { view ->
                dismissDialog(view)
            }
        }
    }

    private fun onLinkClicked(url: String) {
        launchUrl(url)
    }

    private fun dismissDialog(view: View) {
        dismiss()
    }

    private fun launchUrl(url: String) {
        // requireActivity throws if the fragment is detached when the link is clicked.
        HelpSupportNavigator.handleSupportUrl(requireActivity(), url)
    }

    /**
     * Declared inner so that onClick can reach the fragment's onLinkClicked; it keeps the original
     * span only to read its url.
     */
    private inner class LinkSpan(private val span: URLSpan) : ClickableSpan() {

        override fun onClick(view: View) {
            val url = span.url
            onLinkClicked(url)
        }
    }
}
