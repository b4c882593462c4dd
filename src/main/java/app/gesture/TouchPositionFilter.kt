/*
 * Thins a touch path by keeping the first event, then each event at least `distance` from the last
 * kept one.
 */
package app.gesture

import kotlin.math.hypot

fun List<TouchEvent>.filterByMinDistance(distance: Int = 100): List<TouchEvent> {
    if (isEmpty()) return emptyList()
    val results: MutableList<TouchEvent> = mutableListOf(first())
    var lastPoint = first()
    drop(1).forEach {
        // Distance is measured from the last kept point, not the previous event.
        if (hypot(lastPoint.x - it.x, lastPoint.y - it.y) >= distance) {
            lastPoint = it
            results.add(it)
        }
    }
    return results
}
