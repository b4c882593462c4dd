package app.alertdialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.common.getWindowSize

/**
 * A base dialog that all other custom dialogs in the app will extend.
 * This class centralizes common logic like setting the theme and resizing the dialog.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * setStyle must run here, before the dialog is built, or it has no effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with the app's dialog theme.
        setStyle(STYLE_NO_FRAME, R.style.BaseDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // window is null when there is no dialog, and then no resizing happens.
        dialog?.window?.let {
            // Get the display metrics.
            val dm = requireActivity().getWindowSize()
            // Takes the second element of the pair as the width. On a 1080-pixel-wide screen, the
            // dialog becomes 972 pixels wide.
            val width = dm.second.toFloat()

            // Create a new LayoutParams and copy existing attributes.
            val lp = WindowManager.LayoutParams()
            // Copying keeps the existing height, gravity and flags, so only the width changes.
            lp.copyFrom(it.attributes)

            // Set a fixed width based on a percentage of the screen's width.
            // This creates a "smaller than full screen" dialog.
            lp.width = (0.9f * width).toInt()

            // Apply the new layout parameters to the window.
            it.attributes = lp
        }
    }
}
