/*
 * Touch action kinds for a TouchEvent, including an UNKNOWN value.
 */
package app.gesture

enum class TouchAction {
	DOWN,
	UP,
	MOVE,
	POINTER_DOWN,
	POINTER_UP,
	UNKNOWN,
}
