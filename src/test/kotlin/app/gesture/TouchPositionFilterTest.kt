/*
 * Checks that filterByMinDistance keeps the first point and then only points far enough from the
 * last kept one.
 */
package app.gesture

import org.junit.Assert.assertEquals
import org.junit.Test

class TouchPositionFilterTest {
    private fun move(x: Float, y: Float) = TouchEvent(TouchAction.MOVE, x, y)

    @Test
    fun keepsPointsAtLeastTheDistanceFromTheLastKeptOne() {
        val down = move(0f, 0f)
        val near = move(30f, 40f)
        val far = move(60f, 80f)
        val end = move(300f, 80f)
        // near is 50 from down (a 30-40-50 triangle) and is dropped, while far is 100 from down
        // and kept, so the threshold lies above 50 and at most 100; end is 240 past far.
        assertEquals(listOf(down, far, end), listOf(down, near, far, end).filterByMinDistance())
        assertEquals(listOf(down, end), listOf(down, end).filterByMinDistance())
    }
}
