/*
 * Shows and dismisses dialog fragments through the fragment's parentFragmentManager. Most helpers
 * first look up a fixed tag and add a new dialog only when no fragment of the expected type is
 * found under it, so repeated calls do not stack copies. The icon and status variants build an
 * AlertDialogInfo and pass it to showAlertDialog, so they all share its one tag. Progress and
 * loading dialogs are closed by their matching dismiss helpers, which find them by the same tag
 * string. The generic error dialog skips the tag check.
 */
package app.ui.common

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.alertdialog.AlertDialogFragment
import app.alertdialog.AlertDialogInfo
import app.alertdialog.AutoDismissDialog
import app.alertdialog.BlankDialogFragment
import app.alertdialog.ClickListener
import app.alertdialog.LoadingDialogFragment
import app.alertdialog.MessageDialog
import app.dialog.DialogType
import app.dialog.GenericDialogFragment

fun Fragment.showAlertDialog(alertDialogInfo: AlertDialogInfo) {
  val tag = "TAG_ALERT_DIALOG_FRAGMENT"
  // The guard checks the type, so a fragment of another type under this tag does not block a new
  // alert. While an alert is showing, further alert calls are dropped, not queued.
  if (parentFragmentManager.findFragmentByTag(tag) !is AlertDialogFragment) {
    val alertDialogFragment = AlertDialogFragment.newInstance(alertDialogInfo)
    parentFragmentManager
        .beginTransaction()
        .add(alertDialogFragment, tag)
        .commit()
  }
}

/**
 * @param requestCode handed to the dialog through its [AlertDialogInfo]; defaults to -1.
 */
fun Fragment.showAlertDialogWithSecondIcon(
    title: String,
    message: String,
    positiveButtonLabel: Int,
    requestCode: Int = -1
) {

  // The same as showAlertDialogWithIcon except that it uses the ic_dialog_two icon.
  val alertDialogInfo =
      AlertDialogInfo(
          title = title,
          message = message,
          positiveBtnLabelResId = positiveButtonLabel,
          iconResId = R.drawable.ic_dialog_two,
          requestCode = requestCode)
  showAlertDialog(alertDialogInfo)
}

/**
 * @param requestCode handed to the dialog through its [AlertDialogInfo].
 */
fun Fragment.showCancellableAlertDialog(
    title: String,
    message: String,
    positiveButtonLabel: Int,
    negativeButtonLabel: Int,
    isCancelable: Boolean,
    requestCode: Int
) =
    showAlertDialog(
        AlertDialogInfo(
            title = title,
            message = message,
            positiveBtnLabelResId = positiveButtonLabel,
            negativeBtnLabelResId = negativeButtonLabel,
            isCancelable = isCancelable,
            requestCode = requestCode))

/**
 * @param requestCode handed to the dialog through its [AlertDialogInfo]; defaults to -1.
 */
fun Fragment.showStatusAlertDialog(isCancelable: Boolean = true,
    requestCode: Int = -1) =
    showAlertDialog(
        AlertDialogInfo(
            titleResId = R.string.status_changes_saved,
            messageResId = R.string.saved_status_alert_message,
            positiveBtnLabelResId = R.string.strings_ok,
            bannerResId = R.drawable.img_status_alert_banner,
            isCancelable = isCancelable,
            requestCode = requestCode))

/**
 * @param requestCode handed to the dialog through its [AlertDialogInfo]; defaults to -1.
 */
fun Fragment.showAlertDialogWithIcon(
    title: String,
    message: String,
    positiveButtonLabel: Int,
    requestCode: Int = -1
) {

  val alertDialogInfo =
      AlertDialogInfo(
          title = title,
          message = message,
          positiveBtnLabelResId = positiveButtonLabel,
          iconResId = R.drawable.ic_dialog_one,
          requestCode = requestCode)
  showAlertDialog(alertDialogInfo)
}

/**
 * @param requestCode handed to the dialog through its [AlertDialogInfo].
 */
fun Fragment.showAlertDialogWithThirdIcon(
    title: String,
    message: String,
    positiveButtonLabel: Int,
    requestCode: Int
) {

  // The only icon variant with no default requestCode, so callers must always pass one.
  val alertDialogInfo =
      AlertDialogInfo(
          title = title,
          message = message,
          positiveBtnLabelResId = positiveButtonLabel,
          iconResId = R.drawable.ic_dialog_three,
          requestCode = requestCode)
  showAlertDialog(alertDialogInfo)
}

/**
 * Both the text form and the resource-id form are passed on unchanged, with empty strings and -1
 * as their unset defaults. No button label is set here.
 */
fun Fragment.showAlertDialogWithResIds(
    title: String = "",
    message: String = "",
    @StringRes titleResId: Int = -1,
    @StringRes messageResId: Int = -1,
) {
  val alertDialogInfo = AlertDialogInfo(title = title,
      message = message,
      titleResId = titleResId,
      messageResId = messageResId)
  showAlertDialog(alertDialogInfo)
}

/**
 * loadingMessage is used only when a new dialog is created. If one is already under
 * progress_dialog, its text stays as it was.
 */
fun Fragment.showProgressDialog(loadingMessage: String) {
  val tag = "progress_dialog"
  if (parentFragmentManager.findFragmentByTag(tag) !is LoadingDialogFragment) {
    val progressDialogFragment = LoadingDialogFragment.newInstance(loadingMessage)
    parentFragmentManager
        .beginTransaction()
        .add(progressDialogFragment, tag)
        .commit()
  }
}

/**
 * The tag must match showProgressDialog. The as? cast turns a missing or differently typed
 * fragment into null, so the call then does nothing.
 */
fun Fragment.dismissProgressDialog() {
  val tag = "progress_dialog"
  val progressDialogFragment = parentFragmentManager.findFragmentByTag(tag) as? LoadingDialogFragment
  progressDialogFragment?.dismiss()
}

/**
 * It has its own tag, so it can show at the same time as an alert or a progress dialog.
 */
fun Fragment.showSelfDismissDialog(dialogTitle: String) {
  val tag = "self_dismiss_dialog"
  if (parentFragmentManager.findFragmentByTag(tag) !is AutoDismissDialog) {
    val autoDismissDialog = AutoDismissDialog.newInstance(dialogTitle)
    parentFragmentManager
        .beginTransaction()
        .add(autoDismissDialog, tag)
        .commit()
  }
}

/**
 * Pair this with dismissLoadingDialog, which looks the dialog up by the same loading_dialog tag.
 */
fun Fragment.showLoadingDialog() {
  val tag = "loading_dialog"
  if (parentFragmentManager.findFragmentByTag(tag) !is BlankDialogFragment) {
    val loadingDialogFragment = BlankDialogFragment()
    parentFragmentManager
        .beginTransaction()
        .add(loadingDialogFragment, tag)
        .commit()
  }
}

fun Fragment.dismissLoadingDialog() {
  val tag = "loading_dialog"
  val fragmentDialog = parentFragmentManager.findFragmentByTag(tag) as? BlankDialogFragment
  fragmentDialog?.dismiss()
}

/**
 * As with the alert, a second tooltip is not added while one is showing, even if its message
 * differs.
 */
fun Fragment.showTooltipDialog(dialogMessage: String) {
  val tag = "tooltip_dialog"
  if (parentFragmentManager.findFragmentByTag(tag) !is MessageDialog) {
    val tooltipDialogFragment = MessageDialog.newInstance(dialogMessage)
    parentFragmentManager
        .beginTransaction()
        .add(tooltipDialogFragment, tag)
        .commit()
  }
}

/**
 * Unlike the other helpers, there is no tag check here, so each call shows another dialog. It also
 * uses show() instead of a manual transaction.
 */
fun Fragment.showGenericErrorDialog(
    title: String,
    message: String,
    buttonText: String,
    callback: () -> Unit
) {
  val genericDialog =
      GenericDialogFragment.newInstance(title, message, buttonText, object : ClickListener {
        // Both listener paths run the same callback, so the caller cannot tell a click from a
        // selection. The position, title and payload are ignored.
        override fun onClick(position: Int, title: Int, payload: Parcelable?) {
          callback.invoke()
        }

        override fun onSelected(position: Int) {
          callback.invoke()
        }
      }, DialogType.ERROR)
  genericDialog.show(parentFragmentManager, "GenericDialog")
}
