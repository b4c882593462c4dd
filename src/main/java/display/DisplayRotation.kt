/*
 * Reads the rotation of the context's default display and maps each Surface rotation constant to a
 * BoundedRotation. Unrecognized values fall back to portrait zero, and the class is open so that
 * subclasses can override the result.
 */
package display

import android.content.Context
import android.view.Surface
import rotation.BoundedRotation

open class DisplayRotation(context: Context) {
    private val display = context.buildCompatDisplay()

    open fun getRotation(): BoundedRotation {
        return when (display.rotation) {
            Surface.ROTATION_0 -> BoundedRotation.Portrait.ZERO
            Surface.ROTATION_90 -> BoundedRotation.Landscape.POSITIVE_NINETY
            Surface.ROTATION_180 -> BoundedRotation.Portrait.ONE_EIGHTY
            Surface.ROTATION_270 -> BoundedRotation.Landscape.NEGATIVE_NINETY
            else -> BoundedRotation.Portrait.ZERO
        }
    }
}
