/*
 * Binds the date-of-birth text field. It shows or clears the error, uses the step label as the
 * hint, restores any saved value and then attaches a shared DateOfBirthWatcher set up with a
 * placeholder pattern. When the field gains focus, the hint becomes that placeholder and the
 * cursor moves to the first unfilled placeholder character. When focus is lost, the hint is
 * cleared and the trimmed text goes to onValueSet. The watcher is removed at the start of bind and
 * added again only at the end, so restoring the text with setText never passes through it.
 */
package signup.ui

import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextInputBinding
import app.core.AMUtils
import app.onboarding2.UiEventListener
import app.signup.dob.DateOfBirthWatcher
import app.ui.common.clearError
import app.ui.common.getTrimmedText
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem

/**
 * Maps data to the DOB view
 *
 * @param binding - includes date of birth view
 */
internal class DateOfBirthViewHolder(
    private val dateTextWatcher: DateOfBirthWatcher,
    private val signUpInterface: UiEventListener,
    private val binding: TextInputBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Fills in the DOB data and sets listeners to the DOB view
     *
     * @param signupListItem - DOB data for view
     */
    fun bind(signupListItem: SignUpListItem) {
        // Removing the watcher first keeps setText below from being handled as user input against
        // the item the watcher was last bound to.
        binding.inputEdit.removeTextChangedListener(dateTextWatcher)

        val stepBody = signupListItem.stepBody

        if (signupListItem.error.isNullOrEmpty()) {
            binding.inputLayout.clearError()
        } else {
            binding.inputLayout.error = signupListItem.error
        }

        binding.inputLayout.hint = stepBody.label

        // set value
        signupListItem.value?.let {
            binding.inputEdit.setText(it)
        }

        // The step's format is uppercased, so "mm/dd/yyyy" becomes "MM/DD/YYYY". Without a format,
        // the default pattern is used.
        val placeholder = stepBody.format?.uppercase() ?: "MM/DD/YYYY"
        val placeholderChars = listOf('M', 'D', 'Y')

        binding.inputEdit.inputType = InputType.TYPE_CLASS_DATETIME
        binding.inputEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Change hint
                binding.inputEdit.hint = placeholder

                // Set cursor
                val firstIdx = binding.inputEdit.text?.indexOfFirst {
                    // Worked example: for text "05/DD/YYYY", the first 'D' is at index 3. For
                    // "05/12/1990" there is no match (-1), so the cursor goes to the end at 10.
                    // With null text it goes to 0.
                    placeholderChars.contains(it)
                }?.takeIf { it != -1 } ?: binding.inputEdit.text?.length ?: 0
                // The selection is posted to the view's queue, so it is applied after the current
                // focus change has been dispatched, not during it.
                binding.inputEdit.post {
                    setCursor(binding, firstIdx)
                }

                AMUtils.showKeyboard(v)
            } else {
                // Reset hint
                binding.inputEdit.hint = ""
                // The value reaches the listener only here, on focus loss; typing alone does not
                // call onValueSet from this holder.
                signUpInterface.onValueSet(stepBody.id, binding.inputEdit.getTrimmedText())
            }
        }
        binding.inputEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Clearing focus runs the focus listener's else branch, so pressing Done also
                // reports the value before the keyboard is hidden.
                v.clearFocus()
                AMUtils.hideSoftInput(v)
                return@setOnEditorActionListener true
            }
            false
        }

        // The watcher is pointed at this row's field, placeholder and item before it is re-added,
        // which is the order the shared instance needs.
        dateTextWatcher.bind(binding.inputEdit, placeholder, placeholderChars, signupListItem)
        binding.inputEdit.addTextChangedListener(dateTextWatcher)
    }

    /**
     * Set cursor to position
     *
     * @param position - cursor position
     */
    private fun setCursor(binding: TextInputBinding, position: Int) {
        binding.inputEdit.setSelection(position)
    }
}
