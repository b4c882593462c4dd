/*
 * Builds a title-less dialog as wide as the screen that collects three text fields, checks them
 * and hands them to a handler supplied by the caller. Construction runs setupWindow, which
 * inflates the form binding, wires the cancel and confirm buttons and schedules the keyboard;
 * every other method reads binding created there. Confirm goes through validateInput, which asks
 * the view model for field errors and compares the password field with nameInput. Only a form that
 * passes calls onResult and closes the dialog. Cancel hides the soft keyboard before dismissing.
 */
package app.list

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog
import app.binding.RegistrationFormBinding
import app.core.AMUtils
import logging.Logger
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.AccountInfoViewModel

class ChangePasswordDialog constructor(
    context: Context,
    private val actionHandler: ChangePasswordActionHandler,
    private val viewModel: AccountInfoViewModel
) : AppCompatDialog(context, R.style.DialogStyle) {
    /**
     * Callback that receives the entered values; it is invoked only from submitForm, and always
     * with result true.
     */
    interface ChangePasswordActionHandler {
        fun onResult(result: Boolean, email: String, password: String)
    }

    private lateinit var binding: RegistrationFormBinding

    init {
        setupWindow(context)
    }

    private fun onSubmitClick(v: View) {
        submitForm(v)
    }

    private fun submitForm(v: View) {
        if (validateInput()) {
            // The password text is passed as the second argument and the email text as the third;
            // the dialog is dismissed right after the handler returns.
            actionHandler.onResult(true, binding.passwordInput.text.toString(), binding.emailInput.text.toString())
            dismiss()
        }
    }

    private fun onCancelClick(v: View) {
        cancelDialog(v)
    }

    private fun cancelDialog(v: View) {
        AMUtils.hideSoftInput(v)
        dismiss()
    }

    private fun validateInput(): Boolean {
        // A null Editable in any of the three fields fails validation at once, without showing any
        // error.
        if (binding.emailInput.text != null
            && binding.passwordInput.text != null
            && binding.nameInput.text != null
        ){
            // Problems found here are shown through onError and, like the match check below,
            // make the return value false.
            var hasError = false
            // The lambda receives the password error first, then the email error; either one being
            // non-null marks the form as failed.
            viewModel.validateInputChangePassword(binding.emailInput.text.toString(),
                binding.passwordInput.text.toString()) { passwordError, emailError ->
                if (passwordError != null || emailError != null) hasError = true
                onError(passwordError, emailError)
            }

            with(binding) {
                // nameInput acts as the confirmation field: password "abc1" with nameInput "abc2"
                // puts the mismatch error on nameInput and returns false, even if the view model
                // reported nothing.
                if (passwordInput.text.toString() != nameInput.text.toString()) {
                    binding.nameInput.setError(context.getString(R.string.error_incorrect_password_match), null)
                    binding.nameInput.requestFocus()
                    return false
                }
            }
            return !hasError
        } else {
            return false
        }
    }

    /**
     * The email error is applied before the password error, so when both exist focus ends on
     * passwordInput, because its requestFocus runs last.
     */
    private fun onError(passwordError: String?, emailError: String?): Unit {
        emailError?.let {
            binding.emailInput.setError(emailError, null)
            binding.emailInput.requestFocus()
        }
        passwordError?.let {
            binding.passwordInput.setError(passwordError, null)
            binding.passwordInput.requestFocus()
        }
    }

    private fun setupWindow(context: Context) {
        // Nothing below runs when the dialog has no window.
        window ?: return
        // requestWindowFeature has to run before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window?.attributes =
            WindowManager.LayoutParams().apply {
                // Existing attributes are copied so that only the width changes, to the value from
                // AMUtils.getScreenWidth.
                copyFrom(this@ChangePasswordDialog.window?.attributes)
                width = AMUtils.getScreenWidth(this@ChangePasswordDialog.window?.windowManager)
            }
        binding = RegistrationFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onSubmitClick)
        // The keyboard is requested 100 ms later on the email field's queue, not during
        // construction while the dialog is not yet shown.
        binding.emailInput.postDelayed({ showKeyboard(context) }, 100L)
    }

    private fun showKeyboard(context: Context) {
        try {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                binding.emailInput,
                0
            )
        } catch (e: Exception) {
            // Failures from the input method service are only logged; the dialog stays usable
            // without the keyboard.
            Logger.d(e, "init Exception: ")
        }
    }
}
