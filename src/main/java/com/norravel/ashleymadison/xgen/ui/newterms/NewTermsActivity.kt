/*
 * Shows a screen that asks the user to accept updated legal terms, filling its text from the
 * consent model the view model publishes. onCreate wires the listeners, observes four view-model
 * streams and then asks for the updates. The view model answers through those observers with
 * content, loading state, errors and navigation events. When express consent applies, the submit
 * button stays disabled until its checkbox is ticked, and the screen finishes when a
 * NavigationLink event arrives.
 */
package com.norravel.ashleymadison.xgen.ui.newterms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.ashleymadison.mobile.R
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.AnalyticsManager
import app.signup.legalupdates.LegalUpdatesViewModel
import app.signup.legalupdates.NewTermsConsentModel
import app.signup.legalupdates.NewTermsError
import app.signup.legalupdates.NewTermsNavigation
import app.ui.common.showInfoSnackbar
import databinding.XgenActivityNewTermsBinding
import extensions.observe

class NewTermsActivity : BaseActivity() {

  private val viewModel: LegalUpdatesViewModel by viewModel()
  private val analyticsManager: AnalyticsManager by inject()

  // bindings
  private lateinit var binding: XgenActivityNewTermsBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = XgenActivityNewTermsBinding.inflate(layoutInflater)
    setContentView(binding.root)


    // The checkbox state directly drives whether the submit button is enabled, and each toggle is
    // logged.
    binding.expressConsentView.expressConsentCb.setOnCheckedChangeListener { compoundButton, b ->
      setExpressConsentEnabled(b)
    }

    //Respond to clicks
    binding.positiveButton.setOnClickListener {
      // Only the promo choice is sent; isNotification is false here, as in the load call below.
      viewModel.submitPreferences(binding.promoCheckBox.isChecked, isNotification = false)
    }

    val vm = viewModel

    // The observers are registered before loading starts.
    observe(vm.legalUpdates, ::onConsentModelUpdated)
    observe(vm.loading, ::onIsLoadingUpdated)
    observe(vm.errorState, ::onErrorUpdated)
    observe(vm.navigationEvent, ::onNavigationUpdated)

    //Fetch Consent data
    vm.loadUpdates(isNotification = false)

  }


  /**
   * Back is ignored; this screen closes only through the NavigationLink event, once the consent is saved.
   */
  override fun onBackPressed() {
    // no - op
  }

  /**
   * A null model leaves the screen as it is.
   */
  private fun onConsentModelUpdated(data: NewTermsConsentModel?) {
    if (data != null) {
      with(binding) {
        headerTv.text = data.headerCopy
        descriptionTv.text = data.descriptionCopy
        expressConsentView.expressConsentCb.visibility =
          if (data.isExpressConsent) View.VISIBLE else View.GONE
        // Without LinkMovementMethod the ClickableSpans built by linkifyText would not receive
        // taps.
        expressConsentView.expressConsentTv.movementMethod = LinkMovementMethod.getInstance()
        expressConsentView.expressConsentTv.text = linkifyText(data.termsCopy)

        // A null promoCopy leaves the checkbox untouched, while an empty string hides it.
        data.promoCopy?.let { text ->
          promoCheckBox.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
          promoCheckBox.isVisible = text.isNotEmpty()
        }
        positiveButton.text = data.ctaCopy
        //setup expressConsent
        val isChecked = data.isExpressConsent
        // For example, isExpressConsent true disables the button until
        // setExpressConsentEnabled(true) runs from the checkbox listener.
        positiveButton.isEnabled = !isChecked
      }

    }

  }

  private fun onErrorUpdated(error: NewTermsError?) {
    if (error != null) {
      val message = if (error.isNetworkError) {
        getString(R.string.popup_check_connection)
      } else {
        getString(R.string.popup_something_wrong)
      }

      binding.root.showInfoSnackbar(message, Snackbar.LENGTH_LONG)
    }
  }

  private fun onIsLoadingUpdated(isLoading: Boolean?) {
    with(binding) {
      // Content becomes INVISIBLE rather than GONE, so the layout keeps its space while the loader
      // shows; a null value counts as not loading.
      contentGroup.visibility = if (isLoading == true) View.INVISIBLE else View.VISIBLE
      loadingView.root.visibility = if (isLoading == true) View.VISIBLE else View.GONE
    }

  }

  private fun onNavigationUpdated(event: NewTermsNavigation?) {
    if (event != null) {
      // NavigationLink is matched by equality and closes the screen. The remaining events are
      // dispatched by type, and each one opens a destination and logs a click.
      if (event == NewTermsNavigation.NavigationLink) {
        finish()
      } else {
        when (event) {
          is NewTermsNavigation.NavigationTerms -> {
            // The boolean selects terms (true) or privacy (false) inside TermsAndPrivacyActivity.
            startActivity(TermsAndPrivacyActivity.createIntent(this, true, event.countryCode))
            analyticsManager.logEvent("Click on Terms and Conditions Link")
          }
          is NewTermsNavigation.NavigationPrivacy -> {
            startActivity(TermsAndPrivacyActivity.createIntent(this, false, event.countryCode))
            analyticsManager.logEvent("Click on Privacy Policy Link")
          }
          is NewTermsNavigation.NavigationPersonalInfo -> {
            // The destination string is handed to any app that can view it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.destination)))
            analyticsManager.logEvent("Click on personal information Link")
          }
          else -> Unit
        }
      }
    }
  }

  /**
   * Parses the HTML, then replaces each URLSpan with a ClickableSpan over the same range and
   * flags. A tap therefore forwards the URL to viewModel.onUrlClicked instead of opening it
   * directly.
   */
  private fun linkifyText(text: String): SpannableStringBuilder {
    val linkedText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val spannableString =  SpannableStringBuilder(linkedText)
    spannableString.getSpans(0, linkedText.length, URLSpan::class.java)
      .forEach { span ->
        val start = spannableString.getSpanStart(span)
        val end = spannableString.getSpanEnd(span)
        val flags = spannableString.getSpanFlags(span)
        spannableString.setSpan(object : ClickableSpan() {
          override fun onClick(view: View) {
            viewModel.onUrlClicked(span.url)
          }
        }, start, end, flags)

        // Removing the URLSpan leaves the new span as the only handler for that range.
        spannableString.removeSpan(span)
      }
    return spannableString
  }

  /**
   * Enables the button to match the checkbox and logs a check or uncheck event.
   */
  private fun setExpressConsentEnabled(isEnabled: Boolean) {
    binding.positiveButton.isEnabled = isEnabled
    analyticsManager.logEvent(
      if (isEnabled) {
        "Checks Express Consent CheckBox"
      } else {
        "Unchecks Express Consent CheckBox"
      }
    )
  }
}
