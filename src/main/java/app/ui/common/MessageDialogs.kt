package app.ui.common

import androidx.fragment.app.Fragment
import app.alertdialog.AlertDialogFragment
import app.alertdialog.AlertDialogInfo

/**
 * Shows an alert with a title, a message and one button labelled by the string resource
 * [iconId] (the label's resource, as callers pass it).
 */
fun Fragment.showMessageDialog(message: String?, title: String?, iconId: Int) {
    showAlertDialog(
        AlertDialogInfo(title = title.orEmpty(), message = message.orEmpty(), positiveBtnLabelResId = iconId)
    )
}

/** Dismisses the alert shown by [showAlertDialog] / [showMessageDialog], if any. */
fun Fragment.dismissDialog() {
    (parentFragmentManager.findFragmentByTag("TAG_ALERT_DIALOG_FRAGMENT") as? AlertDialogFragment)?.dismiss()
}

/** Shows [message] in the alert slot, with the alert's default button. */
fun Fragment.showErrorMessage(message: String) {
    showAlertDialog(AlertDialogInfo(message = message))
}
