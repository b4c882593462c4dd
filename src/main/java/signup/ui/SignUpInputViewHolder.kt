/*
 * Binds a text field for INPUT rows that are not passwords, together with optional suggestion
 * chips, a tooltip and a character counter. Each bind first detaches the previous debounced
 * watcher before writing the stored value, so filling a recycled field is not reported as user
 * input. It then attaches a new watcher tied to the newly bound item. Typed text is written onto
 * the item and sent through onValueSet with a true flag. Tapping a chip sets the text and calls
 * onValueSet without that flag.
 */
package signup.ui

import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipFilterBinding
import app.onboarding2.UiEventListener
import app.ui.common.addActionChips
import app.ui.common.getDimensionOffset
import app.ui.common.setTextAndMoveCursorToEnd
import app.ui.effects.DebouncedTextWatcher
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBodyType
import com.google.android.material.textfield.TextInputLayout

class SignUpInputViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: ChipFilterBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept only so the next bind can detach it. Without removal, watchers would pile up and a
     * recycled field would report text under the ids of rows it showed earlier.
     */
    private var pendingWatcher: DebouncedTextWatcher? = null

    fun bind(signupListItem: SignUpListItem) {
        val stepBody = signupListItem.stepBody

        // Remove any existing debounced watcher
        pendingWatcher?.let { binding.inputField.removeTextChangedListener(it) }

        // Set initial input value
        binding.inputField.setTextAndMoveCursorToEnd(signupListItem.value.orEmpty())

        // Show label and optional error
        binding.inputLayout.hint = signupListItem.getLabel(binding.root.context)
        // A null error clears any error left over from the previously bound row.
        binding.inputLayout.error = signupListItem.error

        // Handle suggestions if present
        signupListItem.suggestions?.takeIf { it.isNotEmpty() }?.let {
            // The chip group is shown only for a non-empty suggestion list. A null or empty list
            // hides it.
            binding.chipGroup.isVisible = true
            binding.chipGroup.addActionChips(it) { data -> applySuggestion(binding, this, stepBody, data)}
        } ?: run { binding.chipGroup.isVisible = false }

        //setTooltip
        val tooltip = signupListItem.getTooltip(binding.root.context)
        // For "more about you" rows, the tooltip appears as helper text, and only when there is no
        // error so the two do not compete. Other rows get an info end icon that opens the tooltip
        // through the listener.
        if (tooltip?.isNotEmpty() == true) {
            if (signupListItem.isMoreAboutYou) {
                if (signupListItem.error.isNullOrEmpty()) {
                    binding.inputLayout.helperText = tooltip // show text directly
                }
            } else {
                // Use custom end icon mode
                binding.inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                binding.inputLayout.setEndIconDrawable(R.drawable.ic_info)
                binding.inputLayout.setEndIconOnClickListener { view ->
                    showTooltip(this, binding, tooltip, view)
                }
            }
        } else {
            // Hide the end icon if no tooltip is available
            binding.inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }

        // Apply character limit if defined
        stepBody.maxCharacters?.let {
            // The counter and the LengthFilter share the same limit. For example, with 50 the
            // counter shows n/50 and input stops at 50 characters. Assigning the filters array
            // replaces any filters already on the field.
            binding.inputLayout.isCounterEnabled = true
            binding.inputLayout.counterMaxLength = it
            binding.inputField.filters = arrayOf(InputFilter.LengthFilter(it))
        }

        // Configure input type for multiline or specific types
        when {
            // Multiline fields show exactly three lines, start at the top-left and are capped at a
            // height taken from a dimension resource.
            stepBody.isMultilineInput -> {
                binding.inputField.minLines = 3
                binding.inputField.maxLines = 3
                binding.inputField.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                binding.inputField.isSingleLine = false
                binding.inputField.gravity = Gravity.TOP or Gravity.START
                binding.inputField.maxHeight = binding.inputField.context.getDimensionOffset(R.dimen.multiline_textfield_max_height)
            }

            else -> {
                // The type-specific flag is OR-ed onto TYPE_CLASS_TEXT, and TEXT adds nothing. Any
                // other type throws, so PASSWORD rows must never reach this holder; the adapter
                // sends them to code 5 instead.
                binding.inputField.inputType = InputType.TYPE_CLASS_TEXT or when (stepBody.type) {
                    StepBodyType.TEXT -> 0
                    StepBodyType.EMAIL -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    StepBodyType.USERNAME -> InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    else -> throw IllegalArgumentException("This type is not input field ${stepBody.type}")
                }
            }
        }

        // Add debounced text change listener
        pendingWatcher = DebouncedTextWatcher { text ->
            onValueEntered(signupListItem, this, stepBody, text)
        }.also {
            // The listener is attached only after the stored text has been set, so that initial
            // setText does not fire it.
            binding.inputField.addTextChangedListener(it)
        }
    }

    private companion object {

        // Handles user input change
        private fun onValueEntered(
            item: SignUpListItem,
            holder: SignUpInputViewHolder,
            stepBody: StepBody,
            text: String
        ) {
            // Update item with latest input
            item.value = text
            // Notify interface of the new value
            holder.signUpInterface.onValueSet(stepBody.id, text, true)
        }

        // Generic click handler for suggestion chips
        private fun applySuggestion(
            binding: ChipFilterBinding,
            holder: SignUpInputViewHolder,
            stepBody: StepBody,
            data: String
        ) {
            // The watcher is still attached at this point, so setting the chip text also passes
            // through it on top of the direct onValueSet call below.
            binding.inputField.setTextAndMoveCursorToEnd(data)
            holder.signUpInterface.onValueSet(stepBody.id, data)
        }

        private fun showTooltip(
            holder: SignUpInputViewHolder,
            binding: ChipFilterBinding,
            tooltip: String,
            view: View
        ) {
            // The tooltip is anchored to the whole input layout rather than to the clicked icon
            // view.
            holder.signUpInterface.showTooltip(binding.inputLayout, tooltip)
        }
    }
}
