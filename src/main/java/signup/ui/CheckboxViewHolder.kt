/*
 * Binds one sign-up checkbox row. The item's string value sets the checked state, and a non-empty
 * error shows the subtitle. The HTML label gets a link movement method so that link taps come back
 * through a click listener. A non-web url opens a tooltip through the listener, while a web url is
 * only logged. Ticking the box writes "true" or "false" back into the item and reports it through
 * onValueSet, with an extra log event for the legalConsent step.
 */
package signup.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckBoxTextBinding
import app.core.AMUtils
import app.onboarding2.UiEventListener
import app.ui.common.isPrivacyLink
import app.ui.common.isWebUrl
import app.ui.common.linkifyTooltips
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import links.LinkMovementHelper

/**
 * Maps the data to the Checkbox view
 *
 * @param binding view object
 */
internal class CheckboxViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: CheckBoxTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Fills in the data and set onClick listener to the checkbox
     *
     * @param signupListItem data for view
     */
    fun bind(signupListItem: SignUpListItem) {
        val stepBody = signupListItem.stepBody
        // Detach the old listener before setting isChecked, because a recycled holder still
        // carries the listener bound to the previous row's item, which would otherwise receive
        // this row's value.
        binding.checkBox.setOnCheckedChangeListener(null)
        // toBoolean checks the box only for "true" in any letter case; null, empty or any other
        // text leaves it unchecked.
        binding.checkBox.isChecked = signupListItem.value.toBoolean()
        binding.subtitleText.visibility = if (signupListItem.error.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.subtitleText.text = signupListItem.error

        val linkMovementMethod = LinkMovementHelper.create()
        binding.titleText.text = AMUtils.fromHtml(stepBody.label.linkifyTooltips())
        binding.titleText.movementMethod = linkMovementMethod
        // The lambda returns true for non-web urls, after showing a tooltip anchored to the title,
        // and false for web urls, after logging which link it was.
        linkMovementMethod.setLinkClickListener { v, url ->
            if (!url.orEmpty().isWebUrl()) { // we don't go to a link for PI
                signUpInterface.logEvent("Click on personal information Link")
                signUpInterface.showTooltip(binding.titleText, url.orEmpty())
                return@setLinkClickListener true
            } else {
                signUpInterface.logEvent(
                    if (url.orEmpty().isPrivacyLink()) {
                        "Click on Privacy Policy Link"
                    } else "Click on Terms and Conditions Link"
                )
            }
            // Every web link, privacy or otherwise, ends here with false once its log event is
            // sent.
            false // for all web links (privacy, terms etc)
        }
        // Attached only after isChecked has been restored, so restoring the bound state does not
        // report a value or log a consent event.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            signupListItem.value = isChecked.toString()
            signUpInterface.onValueSet(stepBody.id, isChecked.toString())
            // Only the legalConsent step gets the check or uncheck log event; every other checkbox
            // just reports its value.
            if (stepBody.id == "legalConsent") {
                signUpInterface.logEvent(
                    if (isChecked) {
                        "Checks Express Consent CheckBox"
                    } else {
                        "Unchecks Express Consent CheckBox"
                    }
                )
            }
        }
    }
}
