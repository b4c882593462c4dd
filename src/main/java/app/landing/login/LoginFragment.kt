/*
 * Runs the login screen inside the landing container. It wires the form buttons, sends credentials
 * and captcha tokens to LoginViewModel, and reacts to state from LoginViewModel and from the
 * activity-scoped LandingActivityViewModel. When the view is created it requests translations and
 * a captcha key. A keyed state then renders the captcha in the web view, whose callbacks return
 * through the TurnstileEventListener methods. Login outcomes and shared error data both end in
 * handleErrorState, and navigation replaces this fragment in landing_container.
 */
package app.landing.login

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.WebFormBinding
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.LandingFragmentTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.LandingTranslation
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivityViewModel
import com.norravel.ashleymadison.xgen.ui.landing.login.LoginViewModel
import app.ui.common.dismissLoadingDialog
import app.ui.common.dismissProgressDialog
import app.ui.common.observeNonNull
import app.forgotpassword.ForgotPasswordFragment
import app.util.HtmlFormatter
import app.keyboard.showKeyboard
import kotlinx.coroutines.launch
import landing.LandingFragment
import login.LoginErrorData
import login.LoginState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import turnstile.TurnstileEventListener
import turnstile.TurnstileInterface
import turnstile.TurnstileWebView

class LoginFragment : Fragment(), TurnstileEventListener {

    /**
     * Assigned in onCreateView; every method that touches a view reads it, so calling one before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: WebFormBinding
    private val loginViewModel by viewModel<LoginViewModel>()
    /**
     * Activity-scoped, so translations, error state and the sign-up flag are shared with the host
     * activity rather than owned by this fragment.
     */
    private val landingViewModel by activityViewModel<LandingActivityViewModel>()
    /**
     * Holds a default instance until setTranslations stores the observed one; error messages read
     * from here, so an error arriving before translations shows the default values.
     */
    private var translation: LandingTranslation = LandingTranslation()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        // prepareInputFields runs on every resume, so returning from another screen re-enables the
        // submit button and refocuses the username field.
        super.onResume()
        prepareInputFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The login state and the shared error stream both end up in handleErrorState, either
        // directly or through LoginFormState.
        observeNonNull(loginViewModel.state, ::onLoginStateChanged)
        observeNonNull(landingViewModel.landingTranslationsLiveData, ::setTranslations)
        observeNonNull(landingViewModel.landingFragmentTranslationsLiveData, ::setGoogleTranslations)
        observeNonNull(landingViewModel.errorStateLiveData, ::handleErrorState)
        // Bound to viewLifecycleOwner so the callback is removed with the view; back press
        // replaces this screen with LandingFragment instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToNext()
                }
            }
        )
    }

    private fun setupViews() {
        // Translations are requested before the buttons are wired, and refreshCaptcha runs last;
        // its key comes back as a KeyedHandledState that triggers showRecaptcha.
        loginViewModel.fetchTranslations()
        setupTurnstileButton()
        setupLoginButton()
        setupContinueButton()
        setupForgotPasswordButton()
        setupRegisterButton()
        refreshCaptcha()
    }

    private fun setupContinueButton() {
        binding.linkText.setOnClickListener { resetPassword(it) }
    }

    private fun resetPassword(view: View) {
        landingViewModel.onSignUp()
    }

    private fun setupTurnstileButton() {
        // Only in the sign-up flow is detailsGroup made visible and saveButton given its Google
        // sign-in action; otherwise both stay as inflated.
        if (landingViewModel.isSignUpFlow) {
            binding.detailsGroup.visibility = View.VISIBLE
            binding.saveButton.setOnClickListener { openSupport(it) }
        }
    }

    private fun refreshCaptcha() {
        loginViewModel.getCaptchaKey()
    }

    private fun setupRegisterButton() {
        binding.avatarImage.setOnClickListener { openRegister(it) }
    }

    private fun openRegister(view: View) {
        navigateToNext()
    }

    private fun navigateToNext() {
        // Clearing first keeps the activity-scoped error from lingering after this screen is
        // replaced.
        landingViewModel.clearErrorState()
        parentFragmentManager.beginTransaction()
            .replace(R.id.landing_container, LandingFragment())
            .commit()
    }

    private fun setupForgotPasswordButton() {
        binding.emailText.setOnClickListener { openForgotPassword(it) }
    }

    private fun openForgotPassword(view: View) {
        val forgotPasswordFragment = ForgotPasswordFragment()
        parentFragmentManager.beginTransaction()
            .replace(R.id.landing_container, forgotPasswordFragment).commit()
    }

    private fun openSupport(view: View) {
        landingViewModel.initiateGoogleSignIn(requireActivity())
    }

    private fun setupLoginButton() {
        // cancelButton serves as the login submit button here.
        binding.cancelButton.isEnabled = true
        binding.cancelButton.setOnClickListener { submitLogin(it) }
    }

    private fun submitLogin(view: View) {
        binding.cancelButton.isEnabled = false
        val username = binding.secondInputEdit.text.toString().trim()
        val password = binding.inputEdit.text.toString().trim()
        loginViewModel.submitLogin(username, password)
    }

    private fun showRecaptcha(siteKey: String) {
        // Each call builds a new TurnstileWebView that renders into the same webView, with this
        // fragment as the event listener.
        val webView = binding.webView
        val turnstileInterface = TurnstileInterface(this)
        val turnstileWebView = TurnstileWebView(webView, turnstileInterface)
        turnstileWebView.render(siteKey, false)
    }

    private fun bindErrorAction(errorData: LoginErrorData) {
        // The error text becomes clickable only when the error carries a link or an inquiry id;
        // otherwise the handler is replaced with a no-op so an earlier action cannot fire.
        when {
            errorData.link != null || errorData.inquiryId != null -> {
                binding.nameText.setOnClickListener { submitErrorAction(errorData, it) }
            }

            else -> {
                binding.nameText.setOnClickListener { onNoOpSignInClick(it) }
            }
        }
    }

    private fun submitErrorAction(errorData: LoginErrorData, view: View) {
        // shouldShowPersona is passed as requiresVerification, together with the inquiry id and
        // link.
        landingViewModel.onErrorDialogAction(
            requiresVerification = errorData.shouldShowPersona,
            inquiryId = errorData.inquiryId,
            link = errorData.link
        )
    }

    private fun onNoOpSignInClick(view: View) {}

    private fun onNoOpRegisterClick(view: View) {}

    private fun onLoginStateChanged(state: LoginState) {
        // HandledState carries setup results such as the captcha key, while LoginOutcome carries
        // the results of a submit.
        when (state) {
            is LoginState.HandledState -> handleLandingState(state)
            is LoginState.LoginOutcome -> handleLoginState(state)
        }
    }

    private fun handleErrorState(errorData: LoginErrorData?) {
        // A null value is ignored. The error line is hidden and its listener reset before
        // bindErrorAction, so only the current error's action stays attached.
        errorData?.let {
            binding.cancelButton.isEnabled = true
            displayError(errorData.loginUsernameError, errorData.loginPasswordError)
            binding.nameText.visibility = View.GONE
            binding.nameText.setOnClickListener { onNoOpErrorClick(it) }
            bindErrorAction(errorData)
            // The first matching branch wins; for example, a loginError of "Bad" with
            // shouldShowNetworkError set shows "Bad". If nothing matches, nameText stays GONE.
            when {
                errorData.loginError?.isNotEmpty() == true -> {
                    showErrorMessage(errorData.loginError)
                }

                errorData.shouldShowDefaultError -> {
                    showErrorMessage(translation.loginIncorrect)
                }

                errorData.shouldShowNetworkError -> {
                    showErrorMessage(translation.checkConnection)
                }

                errorData.shouldShowDefaultSuspendedError -> {
                    // accountSuspend is parsed as HTML and flattened to plain text, so markup is
                    // stripped and any spans are lost.
                    showErrorMessage(HtmlFormatter.fromHtml(translation.accountSuspend, 0).toString())
                }
            }
        }
    }

    private fun onNoOpErrorClick(it: View) {}

    private fun showErrorMessage(message: CharSequence?) {
        binding.nameText.visibility = View.VISIBLE
        binding.nameText.text = message
    }

    private fun displayError(
        loginUsernameError: LoginState.LoginOutcome.LoginFormState.UsernameError?,
        loginPasswordError: LoginState.LoginOutcome.LoginFormState.PasswordError?
    ) {
        // Each field error is set only when its value is non-null; a null value leaves that
        // layout's previous error in place.
        loginUsernameError?.let {
            when (loginUsernameError) {
                LoginState.LoginOutcome.LoginFormState.UsernameError.EMPTY -> {
                    binding.secondInputLayout.error = translation.usernameNotEmpty
                }

                LoginState.LoginOutcome.LoginFormState.UsernameError.EMAIL -> {
                    binding.secondInputLayout.error = translation.usernameNotEmail
                }
            }
        }
        loginPasswordError?.let {
            when (loginPasswordError) {
                LoginState.LoginOutcome.LoginFormState.PasswordError.EMPTY -> {
                    binding.inputLayout.error = translation.passwordNotEmpty
                }
            }
        }
    }

    private fun handleLoginState(state: LoginState.LoginOutcome) {
        // The loading dialog is dismissed on every outcome before the runOnce guard, so a repeated
        // emission still closes it.
        dismissLoadingDialog()
        when (state) {
            is LoginState.LoginOutcome.ErrorHandledState -> {
                state.runOnce { showLoading(state) }
            }

            is LoginState.LoginOutcome.LoginFormState -> {
                state.runOnce {
                    handleErrorState(state.errorData)
                }
            }
        }
    }

    private fun setTranslations(landingTranslation: LandingTranslation?) {
        landingTranslation?.let { translation ->
            this@LoginFragment.translation = translation
            binding.hintText.text = translation.logIn
            binding.secondInputLayout.hint = translation.username
            binding.inputLayout.hint = translation.password
            binding.cancelButton.text = translation.logIn
            val forgotPasswordString = SpannableString(translation.resetPasswordTranslation.text)
            val blueSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blueSignUp
                )
            )
            // The span covers the whole reset-password text.
            forgotPasswordString.setSpan(
                blueSpan,
                0,
                forgotPasswordString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.emailText.text = forgotPasswordString
            val registerString =
                SpannableString(translation.signupTranslation.notAMemberText + " " + translation.signupTranslation.signUpText)
            // The span starts at the length of notAMemberText. For "Not a member?" (13 characters)
            // plus " Join", it runs from 13 to 18 and colours " Join".
            registerString.setSpan(
                blueSpan,
                translation.signupTranslation.notAMemberText.length,
                registerString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.linkText.text = registerString
        }
    }

    private fun setGoogleTranslations(googleTranslation: LandingFragmentTranslation?) {
        // The translated Google label is applied even when saveButton is hidden outside the
        // sign-up flow.
        googleTranslation?.let {
            binding.saveButton.text = googleTranslation.googleSignInButton
        }
    }

    private fun handleLandingState(state: LoginState.HandledState) {
        state.runOnce {
            dismissLoadingDialog()
            // DefaultHandledState starts the two-factor status check; KeyedHandledState renders
            // the captcha with its key.
            when (state) {
                is LoginState.HandledState.DefaultHandledState -> {
                    landingViewModel.fetchTwoFactorStatus()
                }

                is LoginState.HandledState.KeyedHandledState -> {
                    showRecaptcha(state.key)
                }
            }
        }
    }

    private fun prepareInputFields() {
        binding.cancelButton.isEnabled = true
        // The error line is hidden only when it is empty, so a shown error survives a resume.
        if (binding.nameText.text.length == 0) {
            binding.nameText.visibility = View.GONE
            binding.nameText.setOnClickListener { onNoOpRegisterClick(it) }
        }
        // Runs in a coroutine bound to the fragment's lifecycle, so it is cancelled once that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            showKeyboard(binding.secondInputEdit)
        }
    }

    private fun showLoading(state: LoginState.LoginOutcome.ErrorHandledState) {
        // Disables submit, hides the error line and dismisses the progress dialog rather than
        // showing anything.
        state.runOnce {
            binding.cancelButton.isEnabled = false
            binding.nameText.visibility = View.GONE
            dismissProgressDialog()
        }
    }


    override fun onTurnstileError() {
        // Error and expiry are only reported to tracking; neither one renders a new captcha here.
        loginViewModel.trackAction("Android Turnstile Error")
        loginViewModel.trackEvent("ANDROID_TURNSTILE_ERROR")
    }

    override fun onTurnstileSuccess(token: String) {
        // The token is passed on to the view model.
        loginViewModel.onTurnstileSuccess(token)
    }

    override fun onTurnstileExpired() {
        loginViewModel.trackAction("Android Turnstile Expired")
        loginViewModel.trackEvent("ANDROID_TURNSTILE_EXPIRED")
    }
}
