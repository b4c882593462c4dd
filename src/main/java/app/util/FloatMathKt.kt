package app.util

// Fast cube-root estimate from the float bits, refined by two Newton steps.
fun cbrt(x: Float): Float {
    var g = Float.fromBits(
        ((java.lang.Float.floatToRawIntBits(x).toLong() and 0x1FFFFFFFFL) / 3L).toInt() + 709952852
    )
    // This is a Newton step for g³ = x: g − (g³ − x)/(3g²).
    g -= (g - x / (g * g)) * 0.33333334f
    g -= (g - x / (g * g)) * 0.33333334f
    return g
}

fun lerp(start: Float, stop: Float, fraction: Float): Float = (1f - fraction) * start + fraction * stop

/**
 * For example, (10, 20, 0.25f) gives 10 + round(2.5) = 13.
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int =
    start + Math.round((stop - start).toDouble() * fraction).toInt()
