/*
 * Presents a dialog of radio options built from a DiscreetPersonaFieldMyProfile passed in its
 * arguments. newInstance stores the field in the bundle, onViewCreated hands it to
 * ElreToViewModel, and the view model's uiData then drives setUpUi. Confirming a selection logs
 * analytics, posts the chosen option to the parent fragment manager as a DiscreetOption result,
 * and closes the dialog.
 */
package app.elreto.myprofile

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.RadioOptionsBinding
import app.core.fromHtml
import app.ui.common.observeNonNull
import com.norravel.ashleymadison.xgen.data.model.elreto.DiscreetOption
import com.norravel.ashleymadison.xgen.data.model.profile.DiscreetPersonaFieldMyProfile
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.norravel.ashleymadison.xgen.R

class ElreToFragment : DialogFragment() {

  private val viewModel: ElreToViewModel by viewModel()

  private lateinit var binding: RadioOptionsBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style is set in onCreate because it must be in place before the dialog is built.
    setStyle(STYLE_NORMAL, R.style.BlankDialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = RadioOptionsBinding.inflate(inflater, container, false)
    .also { binding = it }.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Without arguments no observer is attached, so the dialog shows the layout with no data.
    if (arguments != null) {
      // The key must match the one written in newInstance; a missing value throws.
      val params = arguments?.getParcelable<DiscreetPersonaFieldMyProfile>("ARG_OPTIONS_PARAMS")
        ?: throw IllegalArgumentException("No discreet match options passed")
      viewModel.setPersonaData(params)
      observeNonNull(viewModel.uiData, ::setUpUi)
    }
  }

  private fun setUpUi(data: MyProfileElreToUiData?) {
    data ?: return
    binding.run {
      closeButton.setOnClickListener { dismiss() }
      // The title view serves as the confirm button; taps with nothing selected are ignored.
      title.setOnClickListener {
        val selectedOption = options.selectedOption ?: return@setOnClickListener
        viewModel.trackEvent(
          firebaseEventName = "DM_CTA_EDIT_PROFILE_TAPPED",
          screenName = "DM_CTA_EDIT_PROFILE_TAPPED"
        )
        // Listeners on the parent fragment manager receive the choice under this request key.
        parentFragmentManager.setFragmentResult(
          "RK_MY_PROFILE_DISCREET_MATCH_DIALOG_FRAGMENT",
          Bundle().apply {
            // Maps the RadioOption back into a DiscreetOption, with title becoming label.
            putParcelable("SELECTED_OPTION", DiscreetOption(
              label = selectedOption.title,
              value = selectedOption.value,
              description = selectedOption.description
            ))
          }
        )
        dismiss()
      }

      footer.text = data.title.fromHtml()

      options.setOptions(data.items, Color.BLACK)
      title.text = data.buttonText

      options.onOptionSelected = {
        viewModel.trackEvent(firebaseEventName = "DM_PERSONA_EDIT_PROFILE_SELECTED")
      }

      // This runs after setOptions, so the default is applied to the list that was just filled.
      data.defaultValue?.let { options.setSelectedOption(it) }
    }
  }

  companion object {
    fun newInstance(data: DiscreetPersonaFieldMyProfile): ElreToFragment
    = ElreToFragment().apply {
      arguments = Bundle().apply {
        putParcelable("ARG_OPTIONS_PARAMS", data)
      }
    }
  }

}
