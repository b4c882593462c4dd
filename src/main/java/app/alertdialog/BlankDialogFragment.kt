/*
 * Shows a frameless dialog that only inflates the dialog_blank layout under BlankDialogTheme and
 * cannot be dismissed by the user.
 */
package app.alertdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

class BlankDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set in onCreate, before the dialog is built, or it is not applied.
        setStyle(STYLE_NO_FRAME, R.style.BlankDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.dialog_blank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches are ignored, so the dialog closes only when code
        // dismisses it.
        isCancelable = false
    }

    companion object
}
