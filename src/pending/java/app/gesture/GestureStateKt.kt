/*
 * Casts with as?, which return null when the state is another kind.
 */
package app.gesture

internal fun GestureState.asGesture(): GestureState.GestureResult? = this as? GestureState.GestureResult
internal fun GestureState.asTracking(): GestureState.Tracking? = this as? GestureState.Tracking
