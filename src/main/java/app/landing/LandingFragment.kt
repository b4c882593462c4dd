/*
 * Shows a toolbar screen whose labels and button text come from the activity-scoped view model's
 * landing translations. The back icon, the action button and the system back press all replace the
 * landing container's content with LoginFragment.
 */
package app.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.binding.ToolbarScreenBinding
import app.landing.login.LoginFragment
import app.ui.common.observeNonNull
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.LandingTranslation
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivityViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LandingFragment : Fragment() {

  private lateinit var binding: ToolbarScreenBinding

  /**
   * Scoped to the host activity, so this fragment shares the instance, and its translations, with
   * the activity.
   */
  private val viewModel: LandingActivityViewModel by activityViewModel()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = ToolbarScreenBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Initialize the view components
    bindClickListeners()

    observeNonNull(viewModel.landingTranslationsLiveData, ::setTranslations)

    // Tied to viewLifecycleOwner so the callback is removed with the view. It is created enabled,
    // so back goes to the login screen instead of the default handling.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, LandingBackCallback())
  }

  private fun bindClickListeners() {
    binding.leftIcon.setOnClickListener(this::onBackClick)
    binding.actionButton.setOnClickListener(this::onCancelClick)
  }

  private fun onBackClick(v: View) {
    navigateToEmailSent()
  }

  private fun onCancelClick(v: View) {
    navigateToEmailSent()
  }

  private fun navigateToEmailSent() {
    // Replacing without addToBackStack means back from LoginFragment does not return to this
    // screen.
    parentFragmentManager.beginTransaction()
      .replace(R.id.landing_container, LoginFragment())
      .commit()
  }

  inner class LandingBackCallback :OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      navigateToEmailSent()
    }
  }

  private fun setTranslations(translations: LandingTranslation?) {

      // Null translations leave the label texts as they are.
      translations?.apply {
        binding.secondLabel.text= emailSent
        binding.firstLabel.text =emailSuccess
        binding.actionButton.text =backToLogin
      }
  }

  }
