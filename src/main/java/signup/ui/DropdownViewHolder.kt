/*
 * Binds a single dropdown field. It shows the option whose value matches the item's value, or else
 * the step's default, and reports that choice to the listener. A tooltip appears either as helper
 * text or behind an info icon, depending on the item. Focusing the field opens an ItemPickerPopup:
 * picking an option updates the text, clears the error, stores the value in the item and reports
 * it, while dismissing the popup clears focus. Steps without options leave the row untouched.
 */
package signup.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextInputRowBinding
import app.onboarding2.UiEventListener
import app.ui.common.clearError
import app.ui.effects.ItemPickerPopup
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import tracing.ClickTracer

/**
 * Maps data to the single dropdown view
 *
 * @param binding - view object
 */
internal class DropdownViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: TextInputRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Fills in the dropdown data and sets listeners to the dropdown view
     *
     * @param signupListItem - dropdown data for view
     */
    fun bind(signupListItem: SignUpListItem) {
        val stepBody = signupListItem.stepBody
        // With null options, bind stops before any view is touched, so the row keeps whatever the
        // last bind put there.
        val options = stepBody.options ?: return
        binding.inputLayout.error = signupListItem.error
        binding.inputLayout.hint = signupListItem.getLabel(binding.root.context)

        // set input text
        var selectedOption = options.firstOrNull { it.value == signupListItem.value }
        val defaultOption = options.firstOrNull { it.value == stepBody.defaultValue }
        // Example: if the value is "x" and no option has it, while the default "b" is an option,
        // "b" is shown and reported. If neither matches, the text is not set and onValueSet is not
        // called.
        selectedOption = selectedOption ?: defaultOption
        selectedOption?.let {
            binding.inputField.setText(it.label)
            // This runs on every bind, so the listener receives the shown value, including a
            // default the user never picked.
            signUpInterface.onValueSet(stepBody.id, it.value)
        }

        // set tooltip
        val tooltip: CharSequence? = signupListItem.getTooltip(binding.root.context)
        // The icon is hidden and its listener cleared on each bind, so a recycled holder does not
        // keep the previous row's tooltip icon.
        binding.iconImage.visibility = View.GONE
        binding.iconImage.setOnClickListener(null)
        if (tooltip.isNullOrEmpty().not()) {
            // Items flagged isMoreAboutYou show the tooltip as helper text under the field and
            // never get the icon.
            if (signupListItem.isMoreAboutYou) {
                binding.inputLayout.helperText = tooltip
            } else {
                binding.iconImage.visibility = View.VISIBLE
                binding.iconImage.setOnClickListener { view ->
                    // the click handler runs inside a traced section
                    ClickTracer.onClickStart(view)
                    try {
                        // The popup gets the raw stepBody.tooltip string, or empty text if it is
                        // null, not the value returned by getTooltip.
                        signUpInterface.showTooltip(binding.iconImage, stepBody.tooltip ?: "")
                    } finally {
                        ClickTracer.onClickEnd()
                    }
                }
            }
        }

        // show dropdown
        binding.inputField.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ItemPickerPopup(
                    binding.root,
                    options,
                    { selectedIndex ->
                        val option = options[selectedIndex]
                        binding.inputField.setText(option.label)
                        binding.inputLayout.clearError()
                        signupListItem.value = option.value
                        signUpInterface.onValueSet(stepBody.id, option.value)
                    },
                    {
                        // Clearing focus on dismiss means the next tap gains focus again and
                        // reopens the popup.
                        binding.inputField.clearFocus()
                    }
                ).show()
            }
        }
    }
}
