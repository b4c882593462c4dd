/*
 * One pointer sample, timed from the gesture's first touch-down.
 */
package app.gesture

internal data class GesturePosition(
	val x: Float,
	val y: Float,
	val pointerId: Int,
	val relativeStartTimeMs: Long,
	val released: Boolean,
)
