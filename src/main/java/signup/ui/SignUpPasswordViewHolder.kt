/*
 * Binds the password field: label, HTML error, stored value, an optional hint panel with bullet
 * points and a length limit, and an optional strength meter. Each keystroke writes the text onto
 * the item, clears the error on screen and on the item, and sends onValueSet with false. Losing
 * focus sends the trimmed text without that flag. Focus changes also toggle the hint group or the
 * strength meter in a posted callback. Bind detaches the previous watcher first and attaches the
 * new one only after the stored value is written.
 */
package signup.ui

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.PasswordFieldBinding
import app.core.AMUtils
import app.onboarding2.UiEventListener
import app.ui.common.getTrimmedText
import app.ui.common.setBulletList
import app.ui.common.setTextAndMoveCursorToEnd
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody

class SignUpPasswordViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: PasswordFieldBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Held so the next bind can detach it before writing text into a recycled field.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Set on each bind and read later from the focus callback, so it always reflects the row bound
     * most recently.
     */
    private var hasPasswordHint: Boolean = false

    fun bind(signupListItem: SignUpListItem) {
        val stepBody = signupListItem.stepBody

        // Remove previous watcher
        textWatcher?.let { binding.etInput.removeTextChangedListener(it) }

        // Password hint handling
        hasPasswordHint = stepBody.passwordHintTitle != null
        // Uses the raw label, unlike the input holder, which calls getLabel.
        binding.inpInput.hint = stepBody.label

        // Show error if present
        if (signupListItem.error.isNullOrEmpty().not()) {
            binding.inpInput.isErrorEnabled = true
            // The error text is parsed as HTML before display.
            binding.inpInput.error = AMUtils.fromHtml(signupListItem.error)
        }

        // Set input value
        binding.etInput.setTextAndMoveCursorToEnd(signupListItem.value.orEmpty())

        // Handle optional password hint UI
        if (hasPasswordHint) {
            binding.helperText.text = AMUtils.fromHtml(stepBody.helperText.orEmpty())
            binding.counterText.text = stepBody.passwordHintTitle
            stepBody.passwordHintPoints?.takeIf { it.isNotEmpty() }
                ?.let { binding.hintPointsLabel.setBulletList(it) }
            // The length limit from attributes applies only when a hint title is present, and it
            // is added alongside the field's existing filters.
            stepBody.attributes?.let { attr ->
                binding.etInput.filters =
                    binding.etInput.filters + InputFilter.LengthFilter(attr.maxLength)
            }
        }

        // Strength meter setup
        stepBody.strengthMeter?.let {
            // The meter is seeded with the trimmed text already written above, so it reflects the
            // stored password from the start.
            binding.passwordValidation.bindStrengthMeter(it, binding.etInput.getTrimmedText())
            binding.passwordValidation.attachToInput(binding.inpInput)
        }

        // Handle "Done" editor action on keyboard
        binding.etInput.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId,
            event
        ) }

        // Watch input changes
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                signupListItem.value = text.toString()
                // The error is cleared in the view and on the item, so a stale error disappears as
                // soon as the user edits and does not return on rebind.
                binding.inpInput.error = null
                binding.inpInput.isErrorEnabled = false
                signupListItem.error = null
                signUpInterface.onValueSet(stepBody.id, text.toString(), false)
            }

            override fun afterTextChanged(p0: Editable?) = Unit
        }.also {
            binding.etInput.addTextChangedListener(it)
        }

        // Focus change - update validation/hint visibility
        binding.etInput.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(this, stepBody, binding, v, hasFocus)
        }
    }

    private companion object {
        // Clears focus and hides the keyboard when the "Done" action is executed
        private fun onEditorAction(v: TextView, actionId: Int, e: KeyEvent?): Boolean {
            // Returning true consumes Done. Clearing focus then fires the focus listener, which
            // reports the trimmed value. Any other action returns false and falls through to
            // default handling.
            return if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
                AMUtils.hideSoftInput(v)
                true
            } else false
        }

        private fun onFocusChanged(
            holder: SignUpPasswordViewHolder,
            stepBody: StepBody,
            binding: PasswordFieldBinding,
            v: View,
            hasFocus: Boolean
        ) {
            // Posting runs the visibility change after the current focus event has finished.
            holder.itemView.post { updatePasswordHints(holder, binding, hasFocus, stepBody) }
            if (!hasFocus) holder.signUpInterface.onValueSet(
                stepBody.id,
                binding.etInput.getTrimmedText()
            )
        }

        private fun updatePasswordHints(
            holder: SignUpPasswordViewHolder,
            binding: PasswordFieldBinding,
            hasFocus: Boolean,
            stepBody: StepBody
        ) {
            // With a hint title, the hint group is visible only while the field is focused.
            // Otherwise the strength meter is visible only while focused and only if one exists.
            // For example, with no hint title and a meter present, losing focus hides the meter.
            if (holder.hasPasswordHint) {
                binding.passwordHintTextGroup.isVisible = hasFocus
            } else {
                binding.passwordValidation.isVisible =
                    hasFocus && stepBody.strengthMeter != null
            }
        }
    }
}
