/*
 * Takes an email from a text field and passes it, trimmed, to ForgotPasswordViewModel when the
 * continue button is tapped. The view model answers through its scene LiveData, and each
 * HandledOutcome is routed through runOnce to one handler. Input errors show a message dialog,
 * DismissedOutcome swaps LandingFragment into landing_container, and CancelledOutcome closes the
 * dialog and disables submit. Translations come from the activity-scoped LandingActivityViewModel;
 * they fill the texts and are cached for later dialogs. Back press, the avatar and the label all
 * replace this fragment with LoginFragment.
 */
package app.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.ProfileEditBinding2
import app.keyboard.showKeyboard
import app.landing.LandingFragment
import app.landing.login.LoginFragment
import app.ui.common.dismissDialog
import app.ui.common.observeNonNull
import app.ui.common.showMessageDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.LandingTranslation
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivityViewModel
import app.outcome.Outcome
import app.outcome.Outcome.HandledOutcome
import app.outcome.Outcome.HandledOutcome.CancelledOutcome
import app.outcome.Outcome.HandledOutcome.DismissedOutcome
import app.outcome.Outcome.HandledOutcome.InputOutcome
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Collects an email, asks the view model for a reset, and shows each outcome as a dialog or a
 * fragment swap in R.id.landing_container.
 */
class ForgotPasswordFragment : Fragment() {

    /**
     * Assigned in onCreateView; every helper reads it, so none may run before the view is
     * inflated.
     */
    private lateinit var binding: ProfileEditBinding2
    /**
     * Scoped to the activity, so its translations outlive this fragment being replaced.
     */
    private val viewModelLanding: LandingActivityViewModel by activityViewModel()
    private val viewModel: ForgotPasswordViewModel by viewModel()
    /**
     * Holds the last non-null translation so displayError can build dialog strings; until one
     * arrives it is a default-constructed instance.
     */
    private var translation = LandingTranslation()

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileEditBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every resume, not only the first, so the keyboard comes back after returning to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        prepareInputField()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The scene observer drives all routing below; the translation observer refreshes the
        // texts and the cached translation.
        observeNonNull(viewModel.scene, ::onForgotPasswordSceneChanged)
        observeNonNull(viewModelLanding.landingTranslationsLiveData, ::setTranslations)
        // The callback is bound to viewLifecycleOwner, so it is removed when this view is
        // destroyed.
        setupBackHandler()
    }

    // -------------------------------------------------------------------------
    // Setup
    // -------------------------------------------------------------------------

    // Applies translated strings to all views.
    private fun setTranslations(landingTranslation: LandingTranslation?) {
        // A null value keeps both the current texts and the previous cached translation.
        if (landingTranslation == null) return
        binding.hint.text = landingTranslation.forgotYourUsernameOrPassword
        binding.userName.text = landingTranslation.enterEmailReset
        binding.textLayout.hint = landingTranslation.emailEnter
        binding.save.text = landingTranslation.cont
        binding.label.text = landingTranslation.backToLogin
        translation = landingTranslation
    }

    // Configures the initial view state.
    private fun setupViews() {
        setupSubmitButton()
        bindClickListeners()
    }

    // Enables the submit button and registers its click listener.
    private fun setupSubmitButton() {
        // Submit is turned off only by dismissAndDisable and turned back on only here and in
        // displayError.
        binding.save.isEnabled = true
        binding.save.setOnClickListener(::onSubmitClick)
    }

    // Registers click listeners on the back avatar and cancel label.
    private fun bindClickListeners() {
        binding.avatar.setOnClickListener(::onBackClick)
        binding.label.setOnClickListener(::onCancelClick)
    }

    // Registers a back handler that navigates to the login screen.
    private fun setupBackHandler() {
        // Passing true enables the callback at once, so every back press while the view lives
        // opens login instead of the activity's default back.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = openLoginScreen()
            }
        )
    }

    // -------------------------------------------------------------------------
    // State handlers
    // -------------------------------------------------------------------------

    private fun showSuccessScreen() {
        // Uses replace without addToBackStack, so this screen is removed rather than kept beneath
        // the landing screen.
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.landing_container, LandingFragment())
            .commit()
    }

    private fun displayError(outcome: InputOutcome) {
        // Re-enables submit so the user can correct the email and retry.
        binding.save.isEnabled = true
        // Server text wins: with text "x" the dialog shows "x"; with no text and type EMAIL it
        // shows validEmail; with neither text nor type it shows tryAgain.
        val message: String? = when {
            !outcome.text.isNullOrEmpty() -> outcome.text
            else -> when (outcome.type) {
                InputOutcome.InputType.EMAIL -> translation.validEmail
                InputOutcome.InputType.EMPTY -> translation.emailNotEmpty
                null -> translation.tryAgain
            }
        }
        showMessageDialog(
            message = message,
            title = translation.oops,
            iconId = R.string.string_OK
        )
    }

    private fun dismissAndDisable() {
        binding.save.isEnabled = false
        dismissDialog()
    }

    // -------------------------------------------------------------------------
    // Routing
    // -------------------------------------------------------------------------

    // Delivers the scene to the state router.
    private fun onForgotPasswordSceneChanged(scene: Outcome) {
        // Any Outcome that is not a HandledOutcome is ignored.
        if (scene is HandledOutcome) scene.handleSceneState()
    }

    // Routes each outcome subtype to its handler.
    private fun HandledOutcome.handleSceneState() {
        // The whole dispatch is wrapped in runOnce, and each handler below calls runOnce again on
        // the same outcome.
        runOnce {
            when (this) {
                is CancelledOutcome -> handleDismissState()
                is InputOutcome -> showError(this)
                is DismissedOutcome -> showLoading(this)
            }
        }
    }

    private fun showLoading(outcome: DismissedOutcome) {
        // The view model posts DismissedOutcome when the repository reports completion, so a
        // successful reset leads to the landing screen.
        outcome.runOnce { showSuccessScreen() }
    }

    private fun showError(outcome: InputOutcome) {
        // Reached both for local validation failures and for failed reset requests.
        outcome.runOnce { displayError(outcome) }
    }

    private fun CancelledOutcome.handleDismissState() {
        // Disables submit, so no further reset can be sent until displayError re-enables it.
        runOnce { dismissAndDisable() }
    }

    // -------------------------------------------------------------------------
    // Click handlers
    // -------------------------------------------------------------------------

    // CONTINUE button.
    private fun onSubmitClick(clickedView: View) {
        viewModel.resetPassword(binding.textInput.text.toString().trim())
    }

    // Back avatar click.
    private fun onBackClick(clickedView: View) {
        openLoginScreen()
    }

    // Back to login label click.
    private fun onCancelClick(clickedView: View) {
        openLoginScreen()
    }

    // -------------------------------------------------------------------------
    // Navigation
    // -------------------------------------------------------------------------

    // Replaces the current fragment with the login screen.
    private fun openLoginScreen() {
        // Like showSuccessScreen, this replaces without a back stack entry, so back from login
        // does not return here.
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.landing_container, LoginFragment())
            .commit()
    }

    // -------------------------------------------------------------------------
    // UI helpers
    // -------------------------------------------------------------------------

    // Prepares the email input field.
    private fun prepareInputField() {
        // Runs in lifecycleScope, so the work is cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            showKeyboard(binding.textInput)
        }
    }
}
