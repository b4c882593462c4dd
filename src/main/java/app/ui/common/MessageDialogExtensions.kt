package app.ui.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.alertdialog.AlertDialogInfo

/** An alert with a title, a message and one button (OK unless given); a null text shows as empty. */
fun FragmentActivity.showMessageDialog(
    title: String?,
    message: String?,
    positiveLabelResId: Int = android.R.string.ok,
    iconId: Int = -1,
) = showAlertDialog(
    AlertDialogInfo(
        title = title.orEmpty(),
        message = message.orEmpty(),
        positiveBtnLabelResId = positiveLabelResId,
        iconResId = iconId,
    )
)

fun Fragment.showMessageDialog(
    title: String?,
    message: String?,
    positiveLabelResId: Int = android.R.string.ok,
    iconId: Int = -1,
) = showAlertDialog(
    AlertDialogInfo(
        title = title.orEmpty(),
        message = message.orEmpty(),
        positiveBtnLabelResId = positiveLabelResId,
        iconResId = iconId,
    )
)

/** The generic error alert (error or warning icon) with the app's default title and message. */
fun Fragment.showErrorDialog(isError: Boolean = true, requestCode: Int = -1) = showAlertDialog(
    AlertDialogInfo(
        titleResId = com.norravel.ashleymadison.xgen.R.string.error_title,
        messageResId = com.norravel.ashleymadison.xgen.R.string.generic_error,
        positiveBtnLabelResId = android.R.string.ok,
        iconResId = if (isError) com.norravel.ashleymadison.xgen.R.drawable.ic_error else com.norravel.ashleymadison.xgen.R.drawable.icon_warning,
        requestCode = requestCode,
    )
)

/** A short toast with the given text. */
fun Fragment.showToast(message: String?) =
    android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
