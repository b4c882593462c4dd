/*
 * A touch event with its action kind and x, y position.
 */
package app.gesture

data class TouchEvent(val action: TouchAction, val x: Float, val y: Float)
