/*
 * Models gesture handling as Idle, as Tracking from a touch-down on a root view, or as a result. A
 * result is either a plain Touch or a recorded Gesture with its interaction and duration. Both
 * kinds of result expose the up timestamp, the up event and an optional Compose hit event.
 */
package app.gesture

import compose.ComposeHitEvent
import android.view.ViewGroup

internal sealed interface GestureState {
	sealed interface GestureResult : GestureState {
		val upTimestamp: Long
		val upEvent: TouchEvent
		val composeEvent: ComposeHitEvent?

		data class Touch(
			private val downTimestamp: Long,
			override val upTimestamp: Long,
			override val upEvent: TouchEvent,
			val rootView: ViewGroup,
			override val composeEvent: ComposeHitEvent?,
		) : GestureResult

		data class Gesture(
			val interaction: GestureUserInteraction,
			val durationMs: Long,
			val downTimestamp: Long,
			override val upTimestamp: Long,
			override val upEvent: TouchEvent,
			private val rootView: ViewGroup,
			override val composeEvent: ComposeHitEvent?,
		) : GestureResult
	}

	data object Idle : GestureState

	data class Tracking(
		val rootView: ViewGroup,
		val downTimestamp: Long,
	) : GestureState
}
