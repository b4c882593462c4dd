package myprofile.info

import android.view.View

/**
 * Implemented by fragments that can show a tooltip anchored to a view.
 */
interface TooltipHost {

    /**
     * The anchor view sets where the tooltip appears, and the text is shown as given.
     */
    fun showTooltip(anchorView: View, text: String)
}
