/*
 * Classifies one stroke, fed through addSample after reset, as up, down, left, right or complex.
 * addSample accumulates path length and the forward and backward travel on each axis. classify
 * compares the net start-to-end vector with these totals. A stroke is complex when it has no
 * movement, or when it travels back along its dominant axis by at least a quarter of its forward
 * travel. Otherwise its score is its straightness as a percent.
 */
package app.gesture

import kotlin.math.abs
import kotlin.math.hypot

internal class StrokeTracker {
	private var startX = 0f
	private var startY = 0f
	private var lastX = 0f
	private var lastY = 0f

	private var sampleCount = 0
	private var totalLength = 0f
	private var positiveDx = 0f
	private var negativeDx = 0f
	private var positiveDy = 0f
	private var negativeDy = 0f

	fun reset(x: Float, y: Float) {
		startX = x
		startY = y
		lastX = x
		lastY = y

		sampleCount = 0
		totalLength = 0f
		positiveDx = 0f
		negativeDx = 0f
		positiveDy = 0f
		negativeDy = 0f
	}

	fun addSample(x: Float, y: Float) {
		val dx = x - lastX
		val dy = y - lastY

		totalLength += hypot(dx.toDouble(), dy.toDouble()).toFloat()

		// Zero deltas fall into the negative bucket but add nothing.
		if (dx > 0f) positiveDx += dx else negativeDx += -dx
		if (dy > 0f) positiveDy += dy else negativeDy += -dy

		lastX = x
		lastY = y
		sampleCount++
	}

	fun classify(): Pair<GestureDirection, Int?> {
		if (!hasEnoughMovement()) return GestureDirection.COMPLEX to null

		return classifyStroke()
	}

	private fun hasEnoughMovement(): Boolean = sampleCount > 0 && totalLength > 0f

	private fun classifyStroke(): Pair<GestureDirection, Int> {
		val dx = lastX - startX
		val dy = lastY - startY
		val straightDistance = hypot(dx.toDouble(), dy.toDouble()).toFloat()
		// A stroke that ends exactly where it began is complex with score 100.
		if (straightDistance == 0f) return GestureDirection.COMPLEX to 100

		// Ties count as horizontal.
		val isHorizontal = abs(dx) >= abs(dy)
		val straightness = straightDistance / totalLength
		val dominantDirection = dominantDirection(dx, dy, isHorizontal)
		val dominantAxisReversal = dominantAxisReversal(isHorizontal)

		// Example: right 40 then left 10 gives a reversal of 10/40 = 0.25, so the result is
		// COMPLEX. Straightness is 30/50 = 0.6, and the score is max(0.077, 0.25), which is 25.
		if (dominantAxisReversal >= 0.25f) {
			return complexResult(straightness, dominantAxisReversal)
		}
		return dominantDirection to straightness.toPercent()
	}

	private fun dominantDirection(dx: Float, dy: Float, isHorizontal: Boolean): GestureDirection = if (isHorizontal) {
		if (dx > 0f) GestureDirection.RIGHT else GestureDirection.LEFT
	} else {
		if (dy > 0f) GestureDirection.DOWN else GestureDirection.UP
	}

	/**
	 * Lower straightness and stronger reversal on the dominant axis make the gesture more
	 * complex.
	 */
	private fun complexResult(straightness: Float, dominantAxisReversal: Float): Pair<GestureDirection, Int> {
		val straightnessComplexity = if (straightness < 0.65f) {
			((0.65f - straightness) / 0.65f)
		} else {
			0f
		}
		val score = maxOf(straightnessComplexity, dominantAxisReversal).toPercent()
		return GestureDirection.COMPLEX to score
	}

	/**
	 * Clamps to 0..1 and then truncates, so 0.999 gives 99.
	 */
	private fun Float.toPercent(): Int = (coerceIn(0f, 1f) * 100).toInt()

	private fun dominantAxisReversal(isHorizontal: Boolean): Float {
		return if (isHorizontal) {
			balance(positiveDx, negativeDx)
		} else {
			balance(positiveDy, negativeDy)
		}
	}

	private fun balance(positive: Float, negative: Float): Float {
		val max = maxOf(positive, negative)
		if (max <= 0f) return 0f
		return minOf(positive, negative) / max
	}
}
