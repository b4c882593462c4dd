package app.ui.common

import androidx.fragment.app.Fragment
import app.alertdialog.AlertDialogInfo
import com.norravel.ashleymadison.xgen.R

/** The generic "something went wrong" alert (title, message, OK), shown through the one alert-dialog slot. */
fun Fragment.showGenericError(isCancelable: Boolean = true, requestCode: Int = -1) =
    showAlertDialog(
        AlertDialogInfo(
            titleResId = R.string.genericErrorTitle,
            messageResId = R.string.genericErrorMessage,
            positiveBtnLabelResId = R.string.ok,
            isCancelable = isCancelable,
            requestCode = requestCode,
        ),
    )
