/*
 * Shows user feedback (snackbars, alert dialogs, the email verification dialog and the profile and
 * password dialogs) on an activity that is held only weakly. Every method first fetches the
 * activity and does nothing if it is gone. showError uses the server's existing_password text when
 * an ApiException carries one, and a generic string otherwise. Every snackbar goes into the
 * window's content view with the same icon, background and final argument of 0.
 */
package accountsettings

import android.app.Activity
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import app.auth.ApiException
import app.list.ChangePasswordDialog
import app.list.CustomSnackbar
import app.list.UpdateProfileDialog

import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.error.ApiError
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.emailverification.EmailVerificationDialogFragment
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.AccountInfoViewModel

import java.lang.ref.WeakReference

class MessageDisplayHelper(activityReference: Activity) {

    /**
     * Held weakly so this helper does not keep a finished activity alive, which is why every
     * method null-checks get() before touching views.
     */
    private val activityRef = WeakReference(activityReference)

    fun showError(showRootConstraintLayout: Boolean, error: Throwable?) {
        if (error is ApiException) {
            // The safe-call chain yields null if parsing fails, errors is absent or the field is
            // missing, and any of these falls through to the generic message below.
            val pattern = ApiError.fromRetrofitException(error)?.errors?.existing_password
            if (pattern != null) {
                if (showRootConstraintLayout) {
                    val activity = activityRef.get()
                    if (activity != null) {
                        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                        CustomSnackbar.make(contentView, pattern, R.drawable.ic_snack_check, R.drawable.bg_snack_success, 0).show()
                    }
                }
                // Returning here means a server-supplied message suppresses the generic one even
                // when showRootConstraintLayout is false, in which case nothing is shown at all.
                return
            }
        }
        if (showRootConstraintLayout) {
            val activity = activityRef.get()
            if (activity != null) {
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                val message = activity.getString(R.string.error_generic_try_again)
                CustomSnackbar.make(contentView, message, R.drawable.ic_snack_check, R.drawable.bg_snack_success, 0).show()
            }
        }
    }

    fun showAlertDialog(
            title: Int, message: Int?, positiveButtonText: Int, onPositiveButtonClick: () -> Unit) {
        // Get the activity from the weak reference
        val activity = activityRef.get()

        // If the activity is not null, show the alert dialog
        if (activity != null) {
            // Create an AlertDialog builder with the provided theme
            val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            builder.setTitle(title)
            if (message != null) {
                builder.setMessage(message)
            }
            // Back presses and outside touches cannot dismiss the dialog, so it closes only
            // through the positive button, which runs onPositiveButtonClick.
            builder.setCancelable(false)
            builder.setPositiveButton(positiveButtonText) { _, _ ->
                onPositiveButtonClick()
            }

            // Show the alert dialog
            builder.show()
        }
    }

    fun showEmailVerification() {
        val activity = activityRef.get()
        if (activity != null) {
            // The cast throws ClassCastException unless the held activity is a BaseActivity.
            EmailVerificationDialogFragment.show(
                    activity as BaseActivity,
                    100
            )
        }
    }

    fun showMessage(message: String) {
        val activity = activityRef.get()
        if (activity != null) {
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            CustomSnackbar.make(contentView, message, R.drawable.ic_snack_check, R.drawable.bg_snack_success, 0).show()
        }
    }

    /**
     * Opens an UpdateProfileDialog bound to the given handler and view model.
     */
    fun showPasswordChangeDialog(
            actionHandler: UpdateProfileDialog.UpdateProfileActionHandler,
            viewModel: AccountInfoViewModel
    ) {
        val activity = activityRef.get()
        if (activity != null) {
            UpdateProfileDialog(activity, actionHandler, viewModel).show()
        }
    }

    /**
     * Opens a ChangePasswordDialog bound to the given handler and view model.
     */
    fun showConfirmationDialog(
            actionHandler: ChangePasswordDialog.ChangePasswordActionHandler,
            viewModel: AccountInfoViewModel
    ) {
        val activity = activityRef.get()
        if (activity != null) {
            ChangePasswordDialog(activity, actionHandler, viewModel).show()
        }
    }
}
