/*
 * Shows a password form for turning off two-factor authentication and passes the result of the
 * request back to the settings flow. The submit button is enabled only while the password field
 * has text, and it is disabled again on every submit until a message comes back. Submitting sends
 * the password and a tooltip text built from two string resources to DisableTwoFactorViewModel.
 * Effects in its scene either finish the settings flow or show a message and re-enable submit.
 * Both buttons run their handlers between ClickTracer enter and exit calls.
 */
package app.twofactor.disable

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.R
import app.binding.DisableTwoFactorBinding
import app.core.AMUtils
import tracing.ClickTracer
import app.settings.SettingsViewModel
import app.ui.common.observeNonNull
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DisableTwoFactorFragment : Fragment() {

  private lateinit var binding: DisableTwoFactorBinding

  private val sceneViewModel: SettingsViewModel by activityViewModel()
  private val disableViewModel: DisableTwoFactorViewModel by viewModel()

  /**
   * Set by buildTooltipMessage in onViewCreated before the click listeners are bound, so
   * onSubmitClicked never reads it uninitialized.
   */
  private lateinit var tooltipMessageForCCPA: String

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DisableTwoFactorBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    sceneViewModel.setTitleRes(R.string.two_factor_disable_your_two_factor)
    binding.disable2faPasswordEt.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Follows the field's content, so typing "a" enables submit and deleting it disables
        // submit again.
        binding.submitButton.isEnabled = s != null && s.isNotEmpty()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
    // The watcher fires only on edits, so the button must start disabled here to cover the
    // initially empty field.
    binding.submitButton.isEnabled = false
    // Must run before bindClickListeners, because a submit click reads tooltipMessageForCCPA.
    buildTooltipMessage()
    bindClickListeners()
    observeNonNull(disableViewModel.scene, ::onSceneChanged)
  }

  private fun resetDisableState() {
    sceneViewModel.finish(null)
  }

  /**
   * Dismiss closes the settings flow with a null result, and Success shows the carried message.
   */
  private fun handleEffect(effect: DisableTwoFactorScene.Effect) = effect.runOnce {
    when (effect) {
      is DisableTwoFactorScene.Effect.Dismiss -> resetDisableState()
      is DisableTwoFactorScene.Effect.Success -> onDisableSuccess(effect.message)
    }
  }

  private fun bindClickListeners() {
    binding.cancelButton.setOnClickListener { v -> cancelClickListener(v) }
    binding.submitButton.setOnClickListener { v -> submitClickListener(v) }
  }

  private fun onCancelClicked() = sceneViewModel.onCancel()

  private fun onSubmitClicked() {
    hideKeyboard()
    // Blocks repeat submits while the request runs, and only onDisableSuccess turns the button
    // back on.
    binding.submitButton.isEnabled = false
    val password = binding.disable2faPasswordEt.text.toString()
    disableViewModel.submitDisable(password, tooltipMessageForCCPA)
  }

  private fun buildTooltipMessage() {
    val firstIcon = getString(R.string.two_factor_google_two_factor_are_possible)
    val secondIcon = getString(R.string.two_factor_radio_warning_data_retention)
    // Joins the two resource strings with one space, and this text is sent with the request as its
    // tooltip field.
    tooltipMessageForCCPA = "$firstIcon $secondIcon"
  }

  // Click handling is wrapped in the click tracer's enter/exit callbacks
  private fun cancelClickListener(view: View) {
    ClickTracer.onClickEnter(view)
    try {
      onCancelClicked()
    } finally {
      // Sits in finally so every enter call gets its matching exit, even if the click handler
      // throws.
      ClickTracer.onClickExit()
    }
  }

  private fun submitClickListener(view: View) {
    ClickTracer.onClickEnter(view)
    try {
      onSubmitClicked()
    } finally {
      ClickTracer.onClickExit()
    }
  }

  private fun onSceneChanged(scene: DisableTwoFactorScene) {
    // Scenes that are not an Effect are ignored here.
    if (scene is DisableTwoFactorScene.Effect) handleEffect(scene)
  }

  private fun onDisableSuccess(message: String) {
    sceneViewModel.showMessage(message)
    binding.submitButton.isEnabled = true
  }

  fun hideKeyboard() {
    AMUtils.hideSoftInput(binding.disable2faPasswordEt)
  }
}
