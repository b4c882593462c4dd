/*
 * Shows a non-cancelable dialog whose texts and radio options come from DorroDexViewModel, and
 * submits the option the user picks. After the view is created, it observes resultState to fill
 * the views and actionState to show or hide the loading dialog, show errors or close. It then
 * fetches the content and wires up the submit button. The button becomes enabled once an option is
 * selected, and a click passes that option's value to submitSelectedOption.
 */
package app.dorrodex

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.binding.RadioOptionsBinding4
import app.ui.common.dismissLoadingDialog
import app.ui.common.showLoadingDialog
import app.ui.common.htmlToSpanned
import app.ui.common.observeNonNull
import app.ui.common.showGenericErrorDialog
import com.norravel.ashleymadison.xgen.R
import org.koin.android.ext.android.inject

@Suppress("unused")
class DorroDexFragment : DialogFragment() {

    private lateinit var binding: RadioOptionsBinding4
    private val viewModel: DorroDexViewModel by inject()

    private fun onDorroDexAction(action: DorroDexScene.Action?) {
        when (action) {
            is DorroDexScene.Action.Close -> showLoadingDialog()
            is DorroDexScene.Action.Dismiss -> dismissLoadingDialog()
            is DorroDexScene.Action.ShowError -> showError(action.error)
            is DorroDexScene.Action.ShowInfo -> showInfoDialog()
            null -> Unit
        }
    }

    private fun onDorroDexState(state: DorroDexScene.SetUiState?) {
        // A null state leaves the views untouched.
        val data = state?.data ?: return

        with(binding) {
            detailView.text = data.label
            titleView.text = data.description
            radioOptions.setOptions(data.items, Color.BLACK)

            button.text = data.buttonText
            // The disclaimer arrives as HTML and is converted to styled text before it is shown.
            subtitleView.text = data.disclaimer.htmlToSpanned()

            // This listener is replaced on every state emission. Each selection logs the event and
            // enables the submit button.
            radioOptions.onOptionSelected = { option ->
                viewModel.trackEvent("DM_PERSONA_MODAL_BTN_SELECTED")
                binding.button.isEnabled = true
            }
        }
    }

    private fun showError(error: String) {
        dismissLoadingDialog()

        // Confirming the error dialog pops the back stack instead of calling dismiss on this
        // dialog.
        showGenericErrorDialog(
            getString(R.string.error),
            error,
            getString(android.R.string.ok),
            { parentFragmentManager.popBackStack() }
        )
    }

    private fun showInfoDialog() {
        dismissLoadingDialog()
        // Listeners registered for "DorroDexTag" receive an empty bundle just before the dialog
        // closes.
        setFragmentResult("DorroDexTag", bundleOf())
        dismiss()
    }

    private fun setupListeners() {

        binding.button.setOnClickListener {
            val selected = binding.radioOptions.selectedOption
            // With nothing selected, the click only disables the button again, until
            // onOptionSelected enables it.
            if (selected == null) {
                binding.button.isEnabled = false
                return@setOnClickListener
            }

            viewModel.submitSelectedOption(selected.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches do not close the dialog.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.AppDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RadioOptionsBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeNonNull(viewModel.resultState, ::onDorroDexState)
        observeNonNull(viewModel.actionState, ::onDorroDexAction)

        viewModel.fetchDorroDex()

        setupListeners()
    }

    companion object
}
