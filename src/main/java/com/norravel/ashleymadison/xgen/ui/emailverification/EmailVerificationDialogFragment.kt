/*
 * Shows a non-cancelable email verification dialog driven by a view model whose streams it
 * observes through observeNonNull. The resultCode stream chooses which of four layouts is shown
 * and what the submit button does. Text watchers re-check the button's enabled state as the email
 * and password fields change. Navigation events either just close the dialog or open settings
 * first. Every dismissal posts a fragment result, and the view model receives the starting mode
 * only after all observers are registered.
 */
package com.norravel.ashleymadison.xgen.ui.emailverification

import app.alertdialog.BaseDialogFragment
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.setting.SettingsMenuItemType
import com.norravel.ashleymadison.xgen.data.model.translation.EmailVerificationTranslation
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.setting.SettingsActivity
import app.binding.ConstraintFormBinding
import app.ui.common.applyState
import app.ui.common.observeNonNull
import app.ui.common.setButtonIcon
import app.ui.common.setButtonText
import app.ui.common.showButtonProgress
import helpers.allowMultipleClicks
import links.LinkMovementHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import textfield.TextFieldState
import app.util2.HtmlTextFormatter
import app.core.AMUtils

class EmailVerificationDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun show(activity: BaseActivity, verificationMode: Int) {
            // The same fixed tag is searched here and used when adding, so while a dialog with
            // that tag is attached a second call adds nothing; both strings must change together.
            if (isDialogShowing(activity)) {
                return
            }
            val f = newInstance(verificationMode)
            activity.supportFragmentManager.beginTransaction()
                .apply {
                    add(f, "TAG_EMAIL_VERIFICATION_DIALOG_FRAGMENT")
                }.commit()
        }

        /**
         * The mode goes into the arguments bundle so it survives recreation; onViewCreated throws
         * only when the bundle itself is absent, since getInt on a bundle lacking the key returns
         * 0.
         */
        fun newInstance(verificationMode: Int): EmailVerificationDialogFragment {
            val fragment = EmailVerificationDialogFragment()
            val args = bundleOf(
                "ARG_VERIFICATION_MODE" to verificationMode
            )
            fragment.arguments = args
            return fragment
        }

        fun isDialogShowing(activity: BaseActivity): Boolean {
            return activity.supportFragmentManager.findFragmentByTag(
                "TAG_EMAIL_VERIFICATION_DIALOG_FRAGMENT"
            ) != null
        }
    }

    /**
     * Set in onCreateView; every observer and click handler reads it, so none of them may run
     * before the view exists.
     */
    private lateinit var binding: ConstraintFormBinding
    private val viewModel by viewModel<EmailVerificationViewModel>()

    // -1 means the positive button shows the translated button text
    private var buttonTextResId: Int = -1

    /**
     * A null email is ignored, so the label keeps its earlier text; onTranslationUpdate also
     * writes this label, and whichever runs last wins.
     */
    private fun onEmailAddressUpdated(currentEmail: String?) {
        if (currentEmail != null) {
            binding.detailLabel.text =
                getString(R.string.email_verification_detail_label, currentEmail)
        }
    }

    /**
     * An error state also disables the submit button; it is enabled again only by typing, because
     * updateButtonEnabledState runs solely from the text watchers.
     */
    private fun onEmailStateUpdated(messageState: TextFieldState?) {
        if (messageState != null) {
            binding.emailInputLayout.applyState(messageState)

            if (messageState is TextFieldState.ErrorState) {
                binding.emailInputLayout.requestFocus()
                binding.secondButton.isEnabled = false
            }
        }
    }

    /**
     * Null or any other code leaves the layout as it is.
     */
    private fun onEmailVerificationModeUpdated(verificationMode: Int?) {
        when (verificationMode) {
            100 -> showInitialState()
            101 -> showSentState()
            102 -> showResendState()
            200 -> showInvalidCredentialsState()
        }
    }

    /**
     * Both events end in dismiss(), so both also reach onDismiss and post the fragment result;
     * only Dismissed opens settings first.
     */
    private fun onNavigationUpdated(navigation: EmailVerificationEvent?) {
        if (navigation != null) {
            when (navigation) {
                EmailVerificationEvent.Verified -> {
                    dismiss()
                }
                EmailVerificationEvent.Dismissed -> {
                    // The menu type goes into the intent as its toString() text, together with a
                    // localized title.
                    val intent = Intent(requireActivity(), SettingsActivity::class.java)
                    intent.putExtra(
                        "settings",
                        SettingsMenuItemType.ACCOUNT_INFO.toString()
                    )
                    intent.putExtra(
                        "menuTitle",
                        getString(R.string.account_info_screen_title)
                    )
                    startActivity(intent)
                    dismiss()
                }
            }
        }
    }

    /**
     * Unlike email errors, password errors move focus but leave the button's enabled state alone.
     */
    private fun onPasswordStateUpdated(messageState: TextFieldState?) {
        if (messageState != null) {
            binding.passwordInputLayout.applyState(messageState)
            if (messageState is TextFieldState.ErrorState) {
                binding.passwordInputLayout.requestFocus()
            }
        }
    }

    /**
     * When loading ends the label is restored: with buttonTextResId still -1 it uses the
     * translation's button text, otherwise it passes the stored resource to setButtonIcon, e.g.
     * Common_Continue after showSentState. The divider is visible only while loading.
     */
    private fun onPositiveBtnIsLoadingUpdated(showLoading: Boolean?) {
        if (showLoading != null) {
            val b = binding.secondButton
            if (showLoading) {
                b.showButtonProgress()
            } else {
                when {
                    buttonTextResId == -1 -> {
                        val translation = viewModel.translationEvent.value
                        b.setButtonText(translation?.button.orEmpty())
                    }
                    else -> b.setButtonIcon(buttonTextResId)
                }
            }

            binding.divider.isVisible = showLoading
        }
    }

    private fun submitForm() {
        // Clearing focus and then focusing the root takes focus off whichever input held it before
        // the request starts.
        binding.root.clearFocus()
        binding.root.requestFocus()

        // The current mode decides the action: 100 sends, 101 requests the email again, 102 only
        // closes, and 200 submits the new credentials.
        val code = viewModel.resultCode.value
        if (code != null) {
            when (code) {
                100
                -> viewModel.sendVerificationEmail()
                101
                -> viewModel.requestVerificationEmail()
                102
                -> dismiss()
                200 -> {
                    val emailAddress = binding.emailInput.text.toString().trim()
                    val password = binding.passwordInput.text.toString().trim()
                    // Built from the two labels' current text joined by one space, e.g. "A" and
                    // "B" give "A B".
                    val header =
                        binding.footerLabel.text.toString() + " " + binding.passwordLabel.text.toString()
                    viewModel.updateEmail(emailAddress, password, header)
                }
            }
        }
    }

    /**
     * Only modes 100 and 200 change the button; isNotBlank on the untrimmed text keeps it disabled
     * for whitespace-only input, while submitForm trims before sending.
     */
    private fun updateButtonEnabledState() {
        val code = viewModel.resultCode.value

        if (code != null) {
            when (code) {
                100 -> {
                    val emailAddress = binding.emailInput.text.toString()
                    binding.secondButton.isEnabled = emailAddress.isNotBlank()
                }
                200 -> {
                    val emailAddress = binding.emailInput.text.toString()
                    val password = binding.passwordInput.text.toString()
                    binding.secondButton.isEnabled = emailAddress.isNotBlank() && password.isNotBlank()
                }
            }
        }
    }

    private fun onToastMessageResIdUpdated(message: Int?) {
        if (message != null) {
            // The value is treated as a string resource id and shown as a long toast.
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    private fun onTranslationUpdate(translation: EmailVerificationTranslation?) {
        if (translation == null) return
        with(binding) {
            this.footerLabel.setText(translation.header)
            val body = translation.body.format(viewModel.profileEmail)

            this.detailLabel.text = body
            // Legacy link tags in the legal text are rewritten first, then the result is rendered
            // as HTML.
            this.passwordLabel.text =
                AMUtils.fromHtml(with(HtmlTextFormatter) { translation.legal.replaceLegacyLinkTags() })
            // This sets the button's text whatever the current mode is.
            this.secondButton.setText(translation.button)
        }
    }

    /**
     * The unused View parameter lets these methods serve as click listeners through method
     * references.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onSubmitClick(view: View?) {
        submitForm()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onResendClick(view: View?) {
        viewModel.navigateToVerified()

    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClick(view: View?) {
        viewModel.closeVerification()
    }

    /**
     * Reached only through the link listener that showInitialState installs on the password label.
     */
    private fun onLinkClicked() {
        viewModel.logoutToSignup()
    }

    /**
     * Clearing both fields fires the text watchers; with resultCode at 200 they keep the button
     * disabled until both fields hold non-blank text.
     */
    private fun showInvalidCredentialsState() {
        binding.apply {
            footerLabel.setText(R.string.email_verification_account_not_found)
            passwordLabel.setText(R.string.email_verification_account_not_found_header)
            buttonTextResId = R.string.Common_Retry
            secondButton.setText(buttonTextResId)
            secondButton.isEnabled = false
            firstButton.setText(R.string.Common_Close)
            firstButton.isVisible = true
            thirdButton.isVisible = false
            detailLabel.isVisible = false
            emailLabel.isVisible = false
            emailInputLayout.isVisible = true
            passwordInputLayout.isVisible = true

            emailInput.setText(null)
            passwordInput.setText(null)
        }
    }

    /**
     * Information only: both input layouts are hidden and the button is enabled straight away.
     */
    private fun showSentState() {

        binding.apply {
            footerLabel.setText(R.string.email_verification_from_header)
            passwordLabel.text =
                "${getString(R.string.email_verification_enjoy_ashleymadison)}\n\n${
                    getString(
                        R.string.email_verification_enjoy_ashleymadison_header
                    )
                }"
            buttonTextResId = R.string.Common_Continue
            secondButton.setText(buttonTextResId)
            secondButton.isEnabled = true
            firstButton.setText(R.string.Common_Close)
            firstButton.isVisible = true
            thirdButton.isVisible = false
            detailLabel.isVisible = false
            emailLabel.isVisible = false
            emailInputLayout.isVisible = false
            passwordInputLayout.isVisible = false
        }
    }

    /**
     * The third button's two-line text is the only visible secondary action here; clicking it
     * calls closeVerification.
     */
    private fun showResendState() {

        binding.apply {
            footerLabel.setText(R.string.email_verification_from_header)
            passwordLabel.setText(R.string.email_verification_resent_header)
            buttonTextResId = R.string.email_verification_continue
            secondButton.setText(buttonTextResId)
            secondButton.isEnabled = true
            firstButton.setText(R.string.Common_Exit)
            firstButton.isVisible = false
            thirdButton.text = "${getString(R.string.email_verification_resent_subtail)}\n" +
                getString(R.string.email_verification_resent_tail)
            thirdButton.isVisible = true
            detailLabel.isVisible = false
            emailLabel.isVisible = false
            emailInputLayout.isVisible = false
            passwordInputLayout.isVisible = false
        }
    }

    /**
     * buttonTextResId is left as it is, so on a first showing it stays -1 and the button label
     * comes from the translation.
     */
    private fun showInitialState() {

        binding.apply {
            secondButton.isEnabled = true
            firstButton.isVisible = false
            thirdButton.isVisible = false
            emailInputLayout.isVisible = false
            passwordInputLayout.isVisible = false
            emailLabel.isVisible = false
            // The link listener returns true, so a tapped link runs logoutToSignup and counts as
            // handled.
            Linkify.addLinks(passwordLabel, Linkify.WEB_URLS)
            passwordLabel.movementMethod =
                LinkMovementHelper.getInstance().apply {
                    setOnLinkClickListener { _, _ ->
                        onLinkClicked()
                        true
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the dialog framework adds the view itself.
        binding = ConstraintFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The result is posted on every dismissal, whether from a button or a navigation event, always
     * with the flag set to true.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val result = bundleOf(
            "ARG_IS_DISMISSED" to true
        )
        parentFragmentManager.setFragmentResult("RK_EMAIL_VERIFICATION_DIALOG_FRAGMENT", result)
    }

    /**
     * Re-checking on each resume lets a verification finished outside the app, for example after
     * returning from a mail client, be noticed.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkEmailVerified()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the dialog; only the buttons and
        // navigation events do.
        isCancelable = false

        binding.emailInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateButtonEnabledState()
                }
            }
        )

        binding.passwordInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateButtonEnabledState()
                }
            }
        )

        allowMultipleClicks(binding.secondButton)
        binding.secondButton.setOnClickListener(
            this::onSubmitClick
        )
        binding.firstButton.setOnClickListener(
            this::onResendClick
        )
        binding.thirdButton.setOnClickListener(
            this::onCancelClick
        )

        val verificationMode =
            arguments?.getInt("ARG_VERIFICATION_MODE")
                ?: throw IllegalArgumentException(
                    "No verification mode sent to this DialogFragment"
                )

        // Observers are registered before onDialogResult so the values it triggers reach them.
        with(viewModel) {
            observeNonNull(resultCode, this@EmailVerificationDialogFragment::onEmailVerificationModeUpdated)
            observeNonNull(currentEmail, this@EmailVerificationDialogFragment::onEmailAddressUpdated)
            observeNonNull(uiMessage, this@EmailVerificationDialogFragment::onEmailStateUpdated)
            observeNonNull(passwordMessage, this@EmailVerificationDialogFragment::onPasswordStateUpdated)
            observeNonNull(loading, this@EmailVerificationDialogFragment::onPositiveBtnIsLoadingUpdated)
            observeNonNull(snackBarResId, this@EmailVerificationDialogFragment::onToastMessageResIdUpdated)
            observeNonNull(navigationEvents, this@EmailVerificationDialogFragment::onNavigationUpdated)
            observeNonNull(translationEvent, this@EmailVerificationDialogFragment::onTranslationUpdate)
        }

        viewModel.onDialogResult(verificationMode)
    }
}
