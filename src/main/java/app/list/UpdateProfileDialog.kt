/*
 * Shows a title-less form as wide as the screen, with a password field and a username field, and
 * submits them through the view model's changeEmail. The dialog is itself the click listener:
 * cancel hides the keyboard and closes, while confirm validates and then starts the request with
 * the progress bar visible. The request reports back through onError, which hides the progress bar
 * and flags the username field, or through onNext, which hides the progress bar, passes the
 * message to the handler with true and closes. setupWindow runs during construction and creates
 * binding, which every other method reads.
 */
package app.list

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog
import app.binding.LoginFormBinding
import app.core.AMUtils
import logging.Logger
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.AccountInfoViewModel

class UpdateProfileDialog constructor(
    context: Context,
    private val actionHandler: UpdateProfileActionHandler,
    private val viewModel: AccountInfoViewModel
) : AppCompatDialog(context, R.style.DialogStyle), View.OnClickListener {

    private lateinit var binding: LoginFormBinding

    interface UpdateProfileActionHandler {
        /**
         * message is the string that changeEmail hands to onNext; this dialog only ever reports
         * true.
         */
        fun onResult(result: Boolean, message: String?)
    }

    init {
        setupWindow(context)
    }

    private fun validateInput(): Boolean {
        val password = binding.passwordInput.text.toString()
        val username = binding.usernameInput.text.toString()

        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time; the password text is checked with viewModel.isValidEmail.
        if (!viewModel.isValidEmail(password)) {
            binding.passwordInput.error = context.getString(R.string.error_invalid_password)
            binding.passwordInput.requestFocus()
            return false
        } else if (TextUtils.isEmpty(username)) {
            binding.usernameInput.error =
                context.getString(R.string.error_field_required)
            binding.usernameInput.requestFocus()
            return false
        }
        return true
    }

    private fun setupWindow(context: Context) {
        window ?: return
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window?.attributes =
            WindowManager.LayoutParams().apply {
                copyFrom(this@UpdateProfileDialog.window?.attributes)
                width = AMUtils.getScreenWidth(this@UpdateProfileDialog.window?.windowManager)
            }
        binding = LoginFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cancelButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        // The keyboard is requested 100 ms later, after construction, on the password field's
        // queue.
        binding.passwordInput.postDelayed({ showKeyboard(context) }, 100L)
    }

    private fun showKeyboard(context: Context) {
        try {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                binding.passwordInput,
                0
            )
        } catch (e: Exception) {
            Logger.d(e, "init Exception: ")
        }

    }

    /**
     * Any failure is shown as the required-field error on usernameInput, whatever the throwable
     * was; its details reach only the log.
     */
    private fun onError(error: Throwable) {
        Logger.d(error, "update profile error")
        binding.progressBar.visibility = View.GONE
        binding.usernameInput.setError(context.getString(R.string.error_field_required), null)
        binding.usernameInput.requestFocus()
    }

    private fun onNext(message: String) {
        binding.progressBar.visibility = View.GONE
        actionHandler.onResult(true, message)
        dismiss()
    }

    private fun submitUpdate(email: String, password: String) {
        binding.progressBar.visibility = View.VISIBLE
        // The two callbacks are passed as method references; which one runs, and on which thread,
        // is decided inside changeEmail.
        viewModel.changeEmail(email, password, ::onError, ::onNext)
    }

    override fun onClick(view: View) {
        // Both buttons share this listener, so it dispatches on the view id and ignores any other
        // id.
        when (view.id) {
            R.id.cancelButton -> {
                AMUtils.hideSoftInput(view)
                dismiss()
            }
            R.id.confirmButton -> {
                if (validateInput()) {
                    val username = binding.usernameInput.text.toString()
                    val password = binding.passwordInput.text.toString()
                    // The username text goes in as the email argument of submitUpdate.
                    submitUpdate(username, password)
                }
            }
            else -> {
            }
        }
    }
}
