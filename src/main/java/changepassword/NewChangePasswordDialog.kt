/*
 * Shows a change-password form whose titles, helper texts and length limits arrive from the view
 * model as FieldData. Each edit clears that field's error and asks the view model to validate the
 * field, and submit sends all three texts at once. The observed state drives the spinner, the form
 * error and the field errors, and a Success state sets a fragment result on the parent fragment
 * manager, then dismisses. Init is sent only when there is no saved state, so a recreated dialog
 * renders the state the view model already holds.
 */
package changepassword

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import app.binding.NewChangePasswordBinding
import app.changepassword.ChangePasswordEvent
import app.changepassword.ChangePasswordResult
import app.changepassword.ChangePasswordUIData
import app.changepassword.NewChangePasswordViewModel
import app.changepassword.PasswordField
import app.ui.common.observeNonNull
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The change-password form (field rules from the BFF). It does not send the change itself: a valid
 * form hands the request back to AccountInfoFragment under NEW_CHANGE_PASSWORD_DIALOG, which sends
 * it when the account screen is saved.
 */
class NewChangePasswordDialog : DialogFragment() {

    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: NewChangePasswordBinding
    /**
     * Scoped to this fragment, so the view model and its state outlive configuration changes.
     */
    private val viewModel: NewChangePasswordViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NewChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Watchers go on before the state is observed, so any FieldError they trigger finds the
        // layouts already bound.
        watch(binding.existingPasswordInput, PasswordField.EXISTING_PASSWORD)
        watch(binding.newPasswordInput, PasswordField.NEW_PASSWORD)
        watch(binding.confirmPasswordInput, PasswordField.CONFIRM_PASSWORD)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.submitButton.setOnClickListener {
            viewModel.onAction(
                ChangePasswordEvent.SubmitAndPrepareData(
                    existingPassword = binding.existingPasswordInput.text.toString(),
                    newPassword = binding.newPasswordInput.text.toString(),
                    confirmPassword = binding.confirmPasswordInput.text.toString(),
                ),
            )
        }
        // Tied to the view's lifecycle, so no state reaches the binding after the view is
        // destroyed.
        viewLifecycleOwner.observeNonNull(viewModel.state, ::onState)
        // Skipped on recreation, so fields that were already filled are not fetched and bound a
        // second time.
        if (savedInstanceState == null) viewModel.onAction(ChangePasswordEvent.Init)
    }

    private fun watch(input: EditText, field: PasswordField) {
        // Fires after every edit, including one that empties the field; the old error is cleared
        // at once, and a new one can arrive later as a FieldError.
        input.doAfterTextChanged { text ->
            layoutOf(field).error = null
            viewModel.onAction(ChangePasswordEvent.ValidateInput(field, text.toString()))
        }
    }

    /**
     * An exhaustive when over the enum, so a new PasswordField value will not compile until it
     * gets a layout here.
     */
    private fun layoutOf(field: PasswordField): TextInputLayout = when (field) {
        PasswordField.EXISTING_PASSWORD -> binding.existingPasswordLayout
        PasswordField.NEW_PASSWORD -> binding.newPasswordLayout
        PasswordField.CONFIRM_PASSWORD -> binding.confirmPasswordLayout
    }

    private fun onState(state: ChangePasswordResult) {
        // Only Loading shows the spinner; every other state hides it, field states included.
        binding.progressBar.visibility = if (state is ChangePasswordResult.Handled.Loading) View.VISIBLE else View.GONE
        when (state) {
            is ChangePasswordResult.Handled.Loading -> binding.errorText.visibility = View.GONE
            is ChangePasswordResult.Handled.Error -> state.runOnce {
                // The message stays on screen until the next Loading state hides it.
                binding.errorText.text = state.error
                binding.errorText.visibility = View.VISIBLE
            }
            is ChangePasswordResult.Handled.Success -> state.runOnce {
                // The parent must listen under this same key; the bundle carries RESULT_OK and the
                // prepared request data.
                parentFragmentManager.setFragmentResult(
                    "NEW_CHANGE_PASSWORD_DIALOG",
                    bundleOf("NEW_CHANGE_PASSWORD_RESULT_CODE" to Activity.RESULT_OK, "NEW_CHANGE_PASSWORD_DATA" to state.data),
                )
                // Dismissed only after the result is set, so the listener gets the data before the
                // dialog goes away.
                dismiss()
            }
            is ChangePasswordResult.FieldState.FieldData -> bindFields(state.data)
            is ChangePasswordResult.FieldState.FieldError -> layoutOf(state.type).error = state.error
        }
    }

    /**
     * Binds each field's title, helper text and limit, then the hint list and both button labels.
     */
    private fun bindFields(data: ChangePasswordUIData) {
        bindField(binding.existingPasswordLayout, data.existingPassword.title, data.existingPassword.helperText, data.existingPassword.maxLength)
        bindField(binding.newPasswordLayout, data.newPassword.title, data.newPassword.helperText, data.newPassword.maxLength)
        bindField(binding.confirmPasswordLayout, data.confirmPassword.title, data.confirmPassword.helperText, data.confirmPassword.maxLength)
        binding.hintTitle.text = data.passwordHintTitle
        // Each hint goes on its own line with a bullet, so ["8 chars", "1 digit"] shows as two
        // bullet lines; an empty list leaves the text empty.
        binding.hintPoints.text = data.passwordHintPoints.joinToString("\n") { "• $it" }
        binding.submitButton.text = data.passwordConfirmButton
        binding.cancelButton.text = data.passwordCancelButton
    }

    private fun bindField(layout: TextInputLayout, title: String, helper: String, maxLength: Int?) {
        layout.hint = title
        // An empty helper becomes null, which removes the helper line instead of leaving a blank
        // one.
        layout.helperText = helper.ifEmpty { null }
        // With no limit, the counter and filters keep whatever they had before; a limit of 20
        // rejects the 21st character, typed or pasted.
        if (maxLength != null) {
            layout.counterMaxLength = maxLength
            // This replaces every filter on the field, not just an earlier length filter.
            layout.editText?.filters = arrayOf(android.text.InputFilter.LengthFilter(maxLength))
        }
    }
}
