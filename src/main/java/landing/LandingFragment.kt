/*
 * Sets up the landing screen: action buttons, translated texts, a sign-in error line and, on debug
 * builds, a tappable visitor-id footer. The view model is scoped to the host activity and drives
 * the screen through three observed streams: translations, form state and error state. Button taps
 * either clear the error state, replace this fragment with the login screen, or start Google
 * sign-in through the view model. The screen applies the dark theme on creation and the light
 * theme just before it navigates to login.
 */
package landing

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.base.BaseFragment
import app.util2.ClipboardHelper
import com.norravel.ashleymadison.xgen.data.model.translation.LandingFragmentTranslation
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivityViewModel
import config.DebugFlags
import app.binding.FrameActionsBinding
import app.core.fromHtml
import landing2.LandingDebugData
import app.ui.common.observeNonNull
import app.landing.login.LoginFragment
import login.LoginErrorData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LandingFragment : BaseFragment() {

    /**
     * Shared with the host activity, so its state outlives this fragment when the fragment is
     * replaced.
     */
    private val viewModel: LandingActivityViewModel by activityViewModel()
    /**
     * Assigned in onCreateView, so every method that reads it must run after the view exists.
     */
    private lateinit var binding: FrameActionsBinding
    /**
     * Stays null unless the debug footer path has run initClipboard.
     */
    private var clipboardManager: ClipboardManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FrameActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setButtons()
        observeNonNull(
            viewModel.landingFragmentTranslationsLiveData,
            this::setTranslations,
        )
        observeNonNull(viewModel.formStateLiveData, this::setDebugDataIfEnabled)
        observeNonNull(viewModel.errorStateLiveData, this::showSignInError)
        // Reads getUpdatedFormState directly as well as observing formState, so the visitor id
        // can show from either source.
        setDebugDataIfEnabled(viewModel.getUpdatedFormState())
        (requireActivity() as LandingActivity).applyStyle(BaseActivity.ThemeStyle.DARK)
    }

    /**
     * Does nothing unless the debug flag is on and data is present. An empty vid leaves the footer
     * as it was rather than hiding it. Each call fetches the clipboard again and replaces the
     * footer's click listener.
     */
    private fun setDebugDataIfEnabled(landingDebugData: LandingDebugData?) {
        if (DebugFlags.DEBUG && landingDebugData != null) {
            initClipboard()
            if (landingDebugData.vid.isNotEmpty()) {
                binding.footerText.text = "VISITOR ID: ${landingDebugData.vid}"
                binding.footerText.visibility = View.VISIBLE
                binding.footerText.setOnClickListener {
                    onCopyVidClick(landingDebugData)
                }
            }
        }
    }

    /**
     * Copies the vid captured when the listener was set, under the clip label "VID".
     */
    private fun onCopyVidClick(landingDebugData: LandingDebugData) {
        ClipboardHelper(clipboardManager).copyText("VID", landingDebugData.vid)
    }

    /**
     * Exactly one of the two containers is made visible, depending on the flow; the other keeps
     * its layout visibility. All five listeners are wired either way: right and left clear the
     * error, second and third open login, first starts Google sign-in.
     */
    private fun setButtons() {
        val isSignUpFlow = viewModel.isSignUpFlow
        if (isSignUpFlow) {
            binding.infoContainer.visibility = View.VISIBLE
        } else {
            binding.actionsContainer.visibility = View.VISIBLE
        }
        binding.rightButton.setOnClickListener { onRetryClick() }
        binding.secondButton.setOnClickListener { loginClick() }
        binding.leftButton.setOnClickListener { onSignUpClick() }
        binding.thirdButton.setOnClickListener { onAltLoginClick() }
        binding.firstButton.setOnClickListener { onSocialLoginClick() }
    }

    /**
     * A null translation returns early, so texts already shown stay in place.
     */
    private fun setTranslations(translation: LandingFragmentTranslation?) {
        if (translation == null) {
            return
        }
        binding.bodyText.text = formatTrademark(fromHtml(translation.tagline), translation.trademark)
        binding.titleText.text = formatTrademark(fromHtml(translation.tagline), translation.trademark)
        binding.secondButton.text = translation.loginButton
        binding.rightButton.text = translation.signupButton
        binding.leftButton.text = translation.signupWithAmButton
        binding.thirdButton.text = translation.altLoginButton
        binding.firstButton.text = translation.googleSignInButton
    }

    /**
     * Appends the trademark after the logo as a small superscript. For example, logo "Brand"
     * (length 5) and trademark "TM" give startIndex 5 and endIndex 7, so both spans cover [5,7). A
     * blank trademark or "." yields only the logo. EXCLUSIVE_EXCLUSIVE keeps text inserted later
     * at either edge unstyled.
     */
    private fun formatTrademark(
        logo: CharSequence,
        trademark: String,
    ): CharSequence = SpannableStringBuilder().apply {
        append(logo)

        if (trademark.isNotBlank() && trademark != ".") {
            val startIndex = length
            append(trademark)
            val endIndex = length

            setSpan(SuperscriptSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                RelativeSizeSpan(TRADEMARK_SIZE_MULTIPLIER),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    /**
     * Shows the subtitle only for non-null data with a non-empty loginError. Otherwise the
     * subtitle is hidden and its text cleared. The click action is set before the text so a tap
     * always matches the current error.
     */
    private fun showSignInError(data: LoginErrorData?) {
        if (data != null) {
            setErrorAction(data)
            val loginError = data.loginError
            if ((loginError?.length ?: 0) > 0) {
                binding.subtitleText.text = data.loginError
                binding.subtitleText.visibility = View.VISIBLE
            } else {
                binding.subtitleText.visibility = View.GONE
                binding.subtitleText.text = ""
            }
        } else {
            binding.subtitleText.visibility = View.GONE
            binding.subtitleText.text = ""
        }
    }

    /**
     * The empty listener replaces any earlier one, so a tap on an error with no link or inquiry id
     * does nothing.
     */
    private fun setErrorAction(errorStateLiveData: LoginErrorData) {
        if (errorStateLiveData.link != null || errorStateLiveData.inquiryId != null) {
            binding.subtitleText.setOnClickListener { onErrorActionClicked(errorStateLiveData) }
        } else {
            binding.subtitleText.setOnClickListener { }
        }
    }

    private fun onErrorActionClicked(
        errorStateLiveData: LoginErrorData,
    ) {
        viewModel.onErrorDialogAction(
            errorStateLiveData.shouldShowPersona,
            errorStateLiveData.inquiryId,
            errorStateLiveData.link,
        )
    }

    private fun onRetryClick() {
        viewModel.clearErrorState()
    }

    private fun onSignUpClick() {
        onRetryClick()
    }

    private fun loginClick() {
        navigateToLogin()
    }

    /**
     * Steps run in this order: clear the error, switch to the light theme, log the event, then
     * replace the landing container with a new LoginFragment. No back-stack entry is added, so
     * Back does not reverse the replacement.
     */
    private fun navigateToLogin() {
        viewModel.clearErrorState()
        (requireActivity() as LandingActivity).applyStyle(BaseActivity.ThemeStyle.LIGHT)
        viewModel.logAnalyticsEvent("CLICK_LOGIN")
        parentFragmentManager
            .beginTransaction()
            .replace(
                com.norravel.ashleymadison.xgen.R.id.landing_container,
                LoginFragment(),
            )
            .commit()
    }

    private fun onAltLoginClick() {
        navigateToLogin()
    }

    private fun onSocialLoginClick() {
        viewModel.initiateGoogleSignIn(
            activity = requireActivity(),
            requestCode = ContextCompat.getColor(
                requireContext(),
                com.norravel.ashleymadison.xgen.R.color.color_google_sign_in_enabled,
            ),
        )
    }

    private fun initClipboard() {
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    companion object {
        /**
         * Trademark text is drawn at 0.2 of the surrounding size; next to 20sp text it renders at
         * 4sp.
         */
        private const val TRADEMARK_SIZE_MULTIPLIER = 0.2f
    }
}
