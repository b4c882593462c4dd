package app.pagedots

import android.graphics.drawable.GradientDrawable

/**
 * A [GradientDrawable] that tracks its last-set color.
 */
class ColorTrackingDrawable : GradientDrawable() {
    private var color = 0

    /**
     * Stores the value after applying it, so color holds the last ARGB passed here.
     */
    override fun setColor(argb: Int) {
        super.setColor(argb)
        color = argb
    }
}
