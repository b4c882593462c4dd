/*
 * Records a touch gesture from Android MotionEvents. onDown clears earlier data and starts
 * tracking. onMove, onPointerDown and onPointerUp add samples to a separate track for each pointer
 * id, and onUp adds the final release and returns the duration. Samples are thinned, so a point is
 * kept only after the pointer has moved at least 4 px from the last kept point. Moves of pointer
 * index 0 also feed a StrokeTracker for the direction. onUp does not reset, so getPositions,
 * getIntention and hasMovedBeyondThreshold can still read the data until the next onDown or reset.
 */
package app.gesture

import android.view.MotionEvent
import kotlin.math.hypot

internal class GestureRecorder {

	/**
	 * maxDistance is the farthest distance from the start point, while lastX/lastY hold the last
	 * kept sample rather than the last event.
	 */
	private class PointerTrack(
		val id: Int,
		val startX: Float,
		val startY: Float,
		initialRelativeTimeMs: Long = 0,
	) {
		var maxDistance = 0f
		var lastX = startX
		var lastY = startY
		val samples = mutableListOf(
			RawSample(startX, startY, initialRelativeTimeMs, released = false)
		)
	}

	private data class RawSample(
		val x: Float,
		val y: Float,
		val relativeTimeMs: Long,
		val released: Boolean,
	)

	private val activePointers = mutableMapOf<Int, PointerTrack>()
	private val strokeTracker = StrokeTracker()
	private var tracking = false
	private var startTimeMs: Long = 0L

	fun getPositions(): List<GesturePosition> = activePointers.values.flatMap { pointer ->
		pointer.samples.map { sample ->
			GesturePosition(
				x = sample.x,
				y = sample.y,
				pointerId = pointer.id,
				relativeStartTimeMs = sample.relativeTimeMs,
				released = sample.released,
			)
		}
	}

	fun getIntention(): Pair<GestureDirection, Int?> = strokeTracker.classify()

	/**
	 * A 6 by 8 px move is exactly 10 px, so it does not yet count.
	 */
	fun hasMovedBeyondThreshold(): Boolean = activePointers.values.any { it.maxDistance > MOVEMENT_THRESHOLD_PX }

	fun onDown(event: MotionEvent, eventTimeMs: Long) {
		reset()
		startTimeMs = eventTimeMs
		val id = event.getPointerId(0)
		val x = event.getX(0)
		val y = event.getY(0)
		activePointers[id] = PointerTrack(id, x, y)
		strokeTracker.reset(x, y)
		tracking = true
	}

	fun onMove(event: MotionEvent, eventTimeMs: Long) {
		if (!tracking) return
		val relativeTimeMs = eventTimeMs - startTimeMs
		for (i in 0 until event.pointerCount) {
			val id = event.getPointerId(i)
			val x = event.getX(i)
			val y = event.getY(i)
			// A pointer not yet in the map starts its track here, at its current position, with
			// time 0.
			val pointer = activePointers.getOrPut(id) {
				PointerTrack(id, x, y)
			}
			val dist = hypot(x - pointer.startX, y - pointer.startY)
			if (dist > pointer.maxDistance) pointer.maxDistance = dist

			val moved = hypot(x - pointer.lastX, y - pointer.lastY)
			// A 3 px step is dropped and lastX/lastY stay put, so small steps add up until they
			// reach 4 px from the kept point.
			if (moved >= SAMPLE_INTERVAL_PX) {
				pointer.samples.add(RawSample(x, y, relativeTimeMs, released = false))
				pointer.lastX = x
				pointer.lastY = y
			}

			if (i == 0) {
				strokeTracker.addSample(x, y)
			}
		}
	}

	fun onPointerDown(event: MotionEvent, eventTimeMs: Long) {
		if (!tracking) return
		val index = event.actionIndex
		val pointerId = event.getPointerId(index)
		val x = event.getX(index)
		val y = event.getY(index)
		val relativeTimeMs = eventTimeMs - startTimeMs
		if (activePointers[pointerId] == null) {
			activePointers[pointerId] = PointerTrack(pointerId, x, y, relativeTimeMs)
		}
	}

	fun onPointerUp(event: MotionEvent, eventTimeMs: Long) {
		if (!tracking) return
		val index = event.actionIndex
		val pointerId = event.getPointerId(index)
		val relativeTimeMs = eventTimeMs - startTimeMs
		activePointers[pointerId]?.samples?.add(
			RawSample(
				x = event.getX(index),
				y = event.getY(index),
				relativeTimeMs = relativeTimeMs,
				released = true,
			)
		)
	}

	fun onUp(event: MotionEvent, eventTimeMs: Long): Long {
		if (!tracking) return 0L
		val upPointerId = event.getPointerId(0)
		val durationMs = eventTimeMs - startTimeMs

		// Adding the release point lets the final segment count toward the direction.
		strokeTracker.addSample(event.getX(0), event.getY(0))

		activePointers[upPointerId]?.samples?.add(
			RawSample(
				x = event.getX(0),
				y = event.getY(0),
				relativeTimeMs = durationMs,
				released = true,
			)
		)

		return durationMs
	}

	fun reset() {
		activePointers.clear()
		tracking = false
	}

	private companion object {
		const val SAMPLE_INTERVAL_PX = 4f
		const val MOVEMENT_THRESHOLD_PX = 10f
	}
}
