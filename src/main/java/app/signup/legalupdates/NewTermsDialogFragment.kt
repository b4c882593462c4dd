/*
 * Shows a non-cancelable dialog with updated legal terms, driven by LegalUpdatesViewModel.
 * onViewCreated wires the checkbox and confirm button, subscribes to four view-model streams and
 * then asks the view model to load. Model updates fill the text views and gate the confirm button.
 * Navigation events either open the terms, privacy or personal-information pages or close the
 * dialog. The fragment tag decides whether this is the system notification variant, which changes
 * loading, styling and the dismissal result, and every dismissal reports the isDismissed flag to
 * the parent fragment manager under a fixed result key.
 */
package app.signup.legalupdates

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.alertdialog.BaseDialogFragment
import app.analytics.AnalyticsManager
import app.binding.DetailsScrollBinding
import app.core.WebLinkLauncher
import tracing.ClickTracer
import app.ui.common.navigateTo
import app.ui.common.observeNonNull
import app.ui.common.showInfoSnackbar
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewTermsDialogFragment : BaseDialogFragment() {

    companion object

    private val viewModel by viewModel<LegalUpdatesViewModel>()
    private val consentManager by inject<WebLinkLauncher>()
    private val analytics by inject<AnalyticsManager>()

    private lateinit var binding: DetailsScrollBinding

    /**
     * Reported to the parent in onDismiss. It is set true only by a link navigation outside the
     * system notification variant, and reset to false when the fragment pauses.
     */
    private var isDismissed: Boolean = false

    private fun onIsLoadingUpdated(isLoading: Boolean?) {
        // A null loading value counts as not loading, so the details overlay is hidden.
        binding.details.root.isVisible = isLoading == true
    }

    private fun onNavigationUpdated(navigation: NewTermsNavigation?) {
        when (navigation) {
            is NewTermsNavigation.NavigationLink -> {
                // Closing through a link marks the dialog as dismissed, except in the system
                // notification variant, where the flag keeps its current value.
                if (!tag.equals("TAG_SYSTEM_NOTIFICATION_DIALOG_FRAGMENT")) {
                    isDismissed = true
                }
                dismiss()
            }

            is NewTermsNavigation.NavigationTerms -> {
                consentManager.openTermsOfService()
                analytics.trackAction(actionName = "Click on Terms and Conditions Link")
            }

            is NewTermsNavigation.NavigationPrivacy -> {
                consentManager.openPrivacyPolicy()
                analytics.trackAction(actionName = "Click on Privacy Policy Link")
            }

            is NewTermsNavigation.NavigationPersonalInfo -> {
                navigateTo(navigation.destination)
                analytics.trackAction(actionName = "Click on personal information Link")
            }

            null -> Unit
        }
    }

    /**
     * Parses the HTML copy and replaces each URLSpan with a ClickableSpan over the same range and
     * flags, so taps go to the view model rather than following the URL. For example, an anchor
     * around "Terms" at 0..5 becomes a clickable 0..5 range without underline.
     */
    private fun buildLinkedText(text: String): SpannableStringBuilder {
        val result = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spannable = SpannableStringBuilder(result)
        val spans = spannable.getSpans(0, result.length, URLSpan::class.java)
        spans.forEach { span ->
            val spanStart = spannable.getSpanStart(span)
            val spanEnd = spannable.getSpanEnd(span)
            val spanFlags = spannable.getSpanFlags(span)

            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // The URL is read from the captured original span, which is removed from
                        // the text below.
                        viewModel.onUrlClicked(span.url)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                spanStart,
                spanEnd,
                spanFlags
            )
            // Removing the URLSpan leaves only the new span, so a tap triggers just the view-model
            // callback.
            spannable.removeSpan(span)
        }
        return spannable
    }

    private fun submitConsent(isSystemDialog: Boolean, view: View) {
        // Sends the checked state of the agree view, the one filled from promoCopy, not of the
        // express consent checkbox, together with the variant flag.
        viewModel.submitPreferences(binding.agree.isChecked, isSystemDialog)
    }

    private fun onExpressConsentChanged(isChecked: Boolean) {
        // With express consent, confirmation stays disabled until the checkbox is ticked, and
        // unticking disables it again.
        binding.confirm.isEnabled = isChecked
        if (isChecked) {
            analytics.trackAction(actionName = "Checks Express Consent CheckBox")
        } else {
            analytics.trackAction(actionName = "Unchecks Express Consent CheckBox")
        }
    }

    private fun onConsentModelUpdated(model: NewTermsConsentModel?) {
        model?.run {
            binding.message.text = headerCopy
            binding.title.text = descriptionCopy
            binding.header.checkBox.isVisible = isExpressConsent
            // LinkMovementMethod is what lets the ClickableSpans built below receive taps.
            binding.header.title.movementMethod = LinkMovementMethod.getInstance()
            binding.header.title.text = buildLinkedText(termsCopy)

            // The terms text is only restyled outside the system notification dialog
            if (!tag.equals("TAG_SYSTEM_NOTIFICATION_DIALOG_FRAGMENT")) {
                binding.header.title
                    .setTextAppearance(R.style.TextAppearance_Solstice_Header4_Responsible_SemiBold)
            }

            // A null promoCopy leaves the agree view untouched, while an empty one hides it.
            promoCopy?.let {
                binding.agree.run {
                    text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    isVisible = it.isNotEmpty()
                }
            }

            binding.confirm.text = ctaCopy
            // Without express consent the button is usable at once; otherwise
            // onExpressConsentChanged enables it when the box is ticked.
            binding.confirm.isEnabled = !isExpressConsent
        }
    }

    private fun onErrorUpdated(error: NewTermsError?) {
        error?.let {
            // Network errors show the default error text, and every other error shows the
            // unexpected-error text.
            val messageId = if (it.isNetworkError) {
                R.string.errors_default
            } else {
                R.string.unexpected_error
            }
            binding.root.showInfoSnackbar(getString(messageId), Snackbar.LENGTH_LONG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailsScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // ARG_IS_DISMISSED is true only after a link navigation outside the system variant; a
        // close caused by pausing reports false.
        parentFragmentManager.setFragmentResult(
            "RK_NEW_TERMS_DIALOG_FRAGMENT",
            bundleOf(
                "ARG_IS_DISMISSED" to isDismissed
            )
        )
    }

    override fun onPause() {
        // Pausing closes the dialog and clears the flag, so the parent sees a pause-driven close
        // as not dismissed.
        isDismissed = false
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and taps outside do not close the dialog.
        this.isCancelable = false
        // The same flag is passed to loadUpdates and submitConsent, so the tag fixes the variant
        // for both loading and submission.
        val isSystemDialog = tag.equals("TAG_SYSTEM_NOTIFICATION_DIALOG_FRAGMENT")

        binding.header.checkBox.setOnCheckedChangeListener { _, isChecked ->
            onExpressConsentChanged(isChecked)
        }

        // The finally block stops tracing even if the submission throws.
        binding.confirm.setOnClickListener(View.OnClickListener {
            ClickTracer.start(it)
            try {
                submitConsent(isSystemDialog, it)
            } finally {
                ClickTracer.stop()
            }
        })

        observeNonNull(
            viewModel.legalUpdates,
            ::onConsentModelUpdated
        )
        observeNonNull(
            viewModel.loading,
            ::onIsLoadingUpdated
        )
        observeNonNull(
            viewModel.errorState,
            ::onErrorUpdated
        )
        observeNonNull(
            viewModel.navigationEvent,
            ::onNavigationUpdated
        )
        // Loading is requested only after all four streams are observed.
        viewModel.loadUpdates(isNotification = isSystemDialog)
    }
}
