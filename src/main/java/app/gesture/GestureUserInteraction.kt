/*
 * A finished gesture with its samples, direction, score, duration and pointer count.
 */
package app.gesture

internal data class GestureUserInteraction(
	val positions: List<GesturePosition>,
	val intention: GestureDirection,
	val intentionScore: Int?,
	val durationMillis: Long,
	val pointers: Int,
)
