/*
 * Shows a configurable alert dialog whose text, buttons, banner, icon and close button come from
 * an AlertDialogInfo packed into the fragment arguments by newInstance. onViewCreated reads those
 * arguments back and fills the ActionPanelBinding views, making optional parts visible only when a
 * value is set. A button tap runs inside ClickTracer begin/end and then reports the choice two
 * ways before dismissing: to the host Context if it implements ClickListener, and as a fragment
 * result on the parent FragmentManager. Every dismissal then ends in onDismiss, which reports
 * onSelected with the request code.
 */
package app.alertdialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import app.binding.ActionPanelBinding
import app.core.HelpSupportNavigator
import app.ui.common.loadImage
import tracing.ClickTracer

class AlertDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Every field goes into the arguments Bundle rather than into fields, so the values are
         * read back in onViewCreated, including after the fragment is recreated.
         */
        fun newInstance(alertDialogInfo: AlertDialogInfo) = AlertDialogFragment().apply {
            arguments = bundleOf(
                "ARG_DIALOG_TITLE" to alertDialogInfo.title,
                "ARG_DIALOG_MESSAGE" to alertDialogInfo.message,
                "ARG_DIALOG_TITLE_RES_ID" to alertDialogInfo.titleResId,
                "ARG_DIALOG_MESSAGE_RES_ID" to alertDialogInfo.messageResId,
                "ARG_DIALOG_POSITIVE_BTN_LABEL_RES_ID" to alertDialogInfo.positiveBtnLabelResId,
                "ARG_DIALOG_NEGATIVE_BTN_LABEL_RES_ID" to alertDialogInfo.negativeBtnLabelResId,
                "ARG_DIALOG_BANNER_URL" to alertDialogInfo.bannerUrl,
                "ARG_DIALOG_BANNER_RES_ID" to alertDialogInfo.bannerResId,
                "ARG_DIALOG_ICON_RES_ID" to alertDialogInfo.iconResId,
                "ARG_DIALOG_SHOW_CLOSE_BUTTON" to alertDialogInfo.showCloseButton,
                "ARG_DIALOG_IS_CANCELABLE" to alertDialogInfo.isCancelable,
                "ARG_DIALOG_PARCELABLE" to alertDialogInfo.parcelable,
                "ARG_DIALOG_REQUEST_CODE" to alertDialogInfo.requestCode,
            )
        }
    }

    private lateinit var binding: ActionPanelBinding
    /**
     * Stays -1 until onViewCreated reads the arguments, so a dismissal before then reports -1.
     */
    private var requestCode = -1
    private var listener: ClickListener? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host Context implements ClickListener; otherwise the
        // fragment result is the only way the choice is reported.
        if (context is ClickListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after a button tap too, because notifyPositive and notifyNegative call dismiss, so
        // the listener gets onClick followed by onSelected.
        listener?.onSelected(requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when
        // arguments is null.
        requestCode = arguments?.getInt("ARG_DIALOG_REQUEST_CODE") ?: -1
        // As with getInt, a missing key gives false, and true is used only when arguments is null.
        isCancelable = arguments?.getBoolean("ARG_DIALOG_IS_CANCELABLE") ?: true

        var dialogTitle: String = arguments?.getString("ARG_DIALOG_TITLE") ?: ""
        val dialogTitleResId: Int = arguments?.getInt("ARG_DIALOG_TITLE_RES_ID") ?: -1
        if (dialogTitleResId > 0) {
            binding.dialogTitleTv.setText(dialogTitleResId)
        }
        // The plain string is applied after the resource, so it wins: with titleResId > 0 and
        // title "Hi", the view ends up showing "Hi".
        if (dialogTitle.isNotEmpty()) {
            binding.dialogTitleTv.text = dialogTitle
        }

        var dialogMessage: String = arguments?.getString("ARG_DIALOG_MESSAGE") ?: ""
        val dialogMessageResId: Int = arguments?.getInt("ARG_DIALOG_MESSAGE_RES_ID") ?: -1
        if (dialogMessageResId > 0) {
            binding.dialogMessageTv.setText(dialogMessageResId)
        }
        if (dialogMessage.isNotEmpty()) {
            // Only messages containing an anchor tag are parsed as HTML; any other string, markup
            // included, is shown as literal text.
            if (dialogMessage.contains("<a href")) {
                val textView = binding.dialogMessageTv
                val displayedText = HtmlCompat.fromHtml(dialogMessage, HtmlCompat.FROM_HTML_MODE_COMPACT)
                val spannableString = SpannableStringBuilder(displayedText)
                // Replace the plain URL spans so that link clicks go through openUrl
                for (span in spannableString.getSpans(0, displayedText.length, URLSpan::class.java).asIterable()) {
                    spannableString.setSpan(
                        LinkClickSpan(span, this),
                        spannableString.getSpanStart(span),
                        spannableString.getSpanEnd(span),
                        spannableString.getSpanFlags(span)
                    )
                    // The new span copies the old one's start, end and flags, so the link covers
                    // the same text; removing the URLSpan keeps its own click handling from also
                    // firing.
                    spannableString.removeSpan(span)
                }
                textView.text = spannableString
                // Without LinkMovementMethod the TextView does not pass touches to the clickable
                // spans, so the links would not respond.
                textView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.dialogMessageTv.text = dialogMessage
            }
        }

        val positiveBtnResId: Int = arguments?.getInt("ARG_DIALOG_POSITIVE_BTN_LABEL_RES_ID") ?: -1
        if (positiveBtnResId > 0) {
            binding.positiveButton.setText(positiveBtnResId)
            binding.positiveButton.visibility = View.VISIBLE
        }
        val negativeBtnResId: Int = arguments?.getInt("ARG_DIALOG_NEGATIVE_BTN_LABEL_RES_ID") ?: -1
        if (negativeBtnResId > 0) {
            binding.negativeButton.setText(negativeBtnResId)
            binding.negativeButton.visibility = View.VISIBLE
        }

        val bannerImageUrl: String? = arguments?.getString("ARG_DIALOG_BANNER_URL")
        if (!bannerImageUrl.isNullOrEmpty()) {
            binding.dialogBannerIv.visibility = View.VISIBLE
            binding.dialogBannerIv.loadImage(bannerImageUrl)
        } else {
            // The resource banner is consulted only when no URL is given, so a non-empty bannerUrl
            // takes precedence over bannerResId.
            val bannerResId: Int = arguments?.getInt("ARG_DIALOG_BANNER_RES_ID") ?: -1
            if (bannerResId > 0) {
                binding.dialogBannerIv.setImageResource(bannerResId)
                binding.dialogBannerIv.visibility = View.VISIBLE
            }
        }

        val iconResId: Int = arguments?.getInt("ARG_DIALOG_ICON_RES_ID") ?: -1
        if (iconResId > 0) {
            binding.badgeImage.setImageResource(iconResId)
            binding.badgeImage.visibility = View.VISIBLE
            // This runs after the banner step, so an icon hides any banner set above and the two
            // are never shown together.
            binding.dialogBannerIv.visibility = View.GONE
        }

        // A missing key yields false here, but newInstance always writes this key, so the
        // AlertDialogInfo value of true or false is what applies.
        val showCloseButton: Boolean = arguments?.getBoolean("ARG_DIALOG_SHOW_CLOSE_BUTTON") ?: true
        binding.closeButton.visibility = if (showCloseButton) View.VISIBLE else View.GONE

        binding.closeButton.setOnClickListener { view ->
            handleCloseClick(view)
        }

        binding.positiveButton.setOnClickListener { view ->
            handlePositiveClick(view)
        }

        binding.negativeButton.setOnClickListener { view ->
            handleNegativeClick(view)
        }
    }

    private fun handleCloseClick(view: View) {
        val collector = ClickTracer
        collector.begin(view)
        // The finally block makes sure ClickTracer.end runs even if dismiss throws, so every begin
        // is matched by an end.
        try {
            dismiss()
        } finally {
            collector.end()
        }
    }

    private fun handleNegativeClick(view: View) {
        val collector = ClickTracer
        collector.begin(view)
        try {
            invokeNegative()
        } finally {
            collector.end()
        }
    }

    private fun handlePositiveClick(view: View) {
        val collector = ClickTracer
        collector.begin(view)
        try {
            invokePositive()
        } finally {
            collector.end()
        }
    }

    /**
     * Holds the original URLSpan only to read its url when tapped, and hands that url to the
     * fragment instead of opening it directly.
     */
    private class LinkClickSpan(private val span: URLSpan, private val fragment: AlertDialogFragment) : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = span.url
            fragment.openUrl(url)
        }
    }

    private fun openUrl(url: String) {
        // requireActivity throws if the fragment is no longer attached to an activity when a link
        // is tapped.
        val activity = requireActivity()
        HelpSupportNavigator.handleSupportUrl(activity, url)
    }

    private fun invokePositive() {
        notifyPositive()
    }

    private fun invokeNegative() {
        notifyNegative()
    }

    private fun notifyPositive() {
        // The positive path passes the stored Parcelable to the listener; the fragment result
        // below carries the same Parcelable again under ARG_PARCELABLE.
        listener?.onClick(
            DialogInterface.BUTTON_POSITIVE,
            requestCode,
            arguments?.getParcelable<Parcelable>("ARG_DIALOG_PARCELABLE")
        )
        // Both buttons use the same result key, so a receiver tells them apart by ARG_WHICH_BUTTON
        // and tells dialogs apart by ARG_REQUEST_CODE.
        parentFragmentManager.setFragmentResult(
            "RK_ALERT_DIALOG_FRAGMENT",
            bundleOf(
                "ARG_REQUEST_CODE" to requestCode,
                "ARG_WHICH_BUTTON" to DialogInterface.BUTTON_POSITIVE,
                "ARG_PARCELABLE" to arguments?.getParcelable<Parcelable>("ARG_DIALOG_PARCELABLE")
            )
        )
        dismiss()
    }

    private fun notifyNegative() {
        // The negative path passes only the button and request code to the listener, while the
        // fragment result still includes the Parcelable.
        listener?.onClick(
            DialogInterface.BUTTON_NEGATIVE,
            requestCode
        )
        parentFragmentManager.setFragmentResult(
            "RK_ALERT_DIALOG_FRAGMENT",
            bundleOf(
                "ARG_REQUEST_CODE" to requestCode,
                "ARG_WHICH_BUTTON" to DialogInterface.BUTTON_NEGATIVE,
                "ARG_PARCELABLE" to arguments?.getParcelable<Parcelable>("ARG_DIALOG_PARCELABLE")
            )
        )
        dismiss()
    }
}
