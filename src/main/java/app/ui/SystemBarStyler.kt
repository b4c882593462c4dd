package app.ui

import android.graphics.Color
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Updates the appearance of the system navigation and(or) status bars based on
 * a background color.
 *
 * When the contrast of white against the background is higher than the contrast of black,
 * it switches the bars to "light" content style, otherwise to "dark".
 */
class SystemBarStyler(
    private val window: Window,
    private val controlNavigationBar: Boolean,
    private val controlStatusBar: Boolean
) {
    fun applyBackgroundColor(backgroundColor: Int) {
        updateBarAppearance(window, backgroundColor)
    }
    private fun updateBarAppearance(window: Window, backgroundColor: Int) {
        // Alpha is dropped because ColorUtils.calculateContrast throws when the background is
        // translucent; contrast is judged against the solid color.
        val opaqueBackground = Color.rgb(
            Color.red(backgroundColor),
            Color.green(backgroundColor),
            Color.blue(backgroundColor)
        )

        val contrastWithWhite = ColorUtils.calculateContrast(Color.WHITE, opaqueBackground)
        val contrastWithBlack = ColorUtils.calculateContrast(Color.BLACK, opaqueBackground)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        if (controlNavigationBar) {
            // Light appearance means dark icons. For a white background, black contrasts more, so
            // light bars are set. On a tie, light appearance stays off.
            windowInsetsController.setAppearanceLightNavigationBars(contrastWithWhite < contrastWithBlack)
        }

        if (controlStatusBar) {
            windowInsetsController.setAppearanceLightStatusBars(contrastWithWhite < contrastWithBlack)
        }
    }
}
