package options

import android.util.Pair

/**
 * Placement of a movable photo item: centre, uniform scale, x/y scale and angle (radians). Each
 * scale and the angle apply only when its update flag is set.
 */
class ListItemOptions private constructor(
    val center: Pair<Float, Float>,
    val updateScale: Boolean,
    val scale: Float,
    val updateScaleXY: Boolean,
    val scaleXY: Pair<Float, Float>,
    val updateAngle: Boolean,
    val angle: Float,
) {
    class Builder {
        internal var options = ListItemOptions(Pair(0f, 0f), false, 1f, false, Pair(1f, 1f), false, 0f)
            private set

        fun setLayout(
            center: Pair<Float, Float>,
            updateScale: Boolean,
            scale: Float,
            updateScaleXY: Boolean,
            scaleXY: Pair<Float, Float>,
            updateAngle: Boolean,
            angle: Float,
        ): Builder {
            options = ListItemOptions(center, updateScale, scale, updateScaleXY, scaleXY, updateAngle, angle)
            return this
        }
    }
}
