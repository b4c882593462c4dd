package app.ui.common

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Shows a plain alert with this title and message and one button that closes it. */
fun Fragment.showAlert(titleResId: Int, messageResId: Int): AlertDialog =
    AlertDialog.Builder(requireContext())
        .setTitle(titleResId)
        .setMessage(messageResId)
        .setPositiveButton(android.R.string.ok, null)
        .show()
