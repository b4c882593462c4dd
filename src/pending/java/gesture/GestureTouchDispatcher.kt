/*
 * Turns raw touch events from a root view into a tap or a gesture interaction and dispatches the
 * result later. A down event flushes any pending result and starts tracking with its epoch time,
 * move and pointer events feed the gesture tracker, and the up event builds a result. A Compose
 * hit is dispatched at once, while other results wait for the timer, the next down, or an
 * interrupting view. The state, the pending Compose event and the timer job are shared by these
 * paths, and each path sets the state to Idle before dispatching.
 */
package gesture

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import compose.ComposeHitEvent
import interaction.RectHelper
import interaction.UptimeToEpochConverter
import interaction.toTouchAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import scheduling.ScopedDispatcher
import app.gesture.GestureState
import app.gesture.NativeEventMode
import app.gesture.TouchEvent
import touch.asGesture
import touch.asTracking
import touchinteraction.SuppressionInterceptor

internal class GestureTouchDispatcher(
    coroutineScope: CoroutineScope,
    private val touchHandler: TouchEventHandler,
    private val gestureHandler: GestureInteractionTracker,
    private val uptimeToEpochConverter: UptimeToEpochConverter,
    private val nativeGestureCoordinator: SuppressionInterceptor,
    private val rectHelper: RectHelper,
) : ScopedDispatcher(coroutineScope) {

    private var gestureState: GestureState = GestureState.Idle
    /**
     * Holds the latest Compose hit until the next up event reads it; it is cleared as it is read,
     * so one Compose event serves at most one up.
     */
    private var pendingComposeEvent: ComposeHitEvent? = null
    private var job: Job? = null

    fun setComposeTouchEvent(composeTouchEvent: ComposeHitEvent) {
        pendingComposeEvent = composeTouchEvent
    }

    private fun handleTouchUp(event: MotionEvent) {
        // An up with no tracking state, such as after a cancel, only clears the recorder.
        val tracking = gestureState.asTracking() ?: run {
            gestureHandler.resetGesture()
            return
        }
        val touchEvent = TouchEvent(event.toTouchAction(), event.getX(0), event.getY(0))
        // The up event reaches the recorder before any branch below reads it.
        val durationMs = gestureHandler.startGestureTracking(event)
        val composeEvent = pendingComposeEvent
            ?.also { pendingComposeEvent = null }
            ?.let { filterComposeEvent(it, touchEvent) }
        val upTimestamp = uptimeToEpochConverter.toEpoch(event.eventTime)

        // A hit on a clickable Compose element skips the gesture path and is dispatched at once,
        // with no interrupting view.
        if (composeEvent?.hitElement != null) {
            gestureHandler.resetGesture()
            gestureState = GestureState.Idle
            nativeGestureCoordinator.resolveSequence(hasComposeHit = false)
            touchHandler.dispatchGesture(touchEvent, tracking.rootView, null, composeEvent, upTimestamp)
            return
        }

        // Movement beyond the recorder's threshold makes a gesture interaction; otherwise the up
        // is kept as a tap at its position.
        val result = when {
            gestureHandler.hasActiveGesture() -> {
                val interaction = gestureHandler.buildGestureInteraction(durationMs)
                GestureState.GestureResult.InteractionGesture(
                    interaction = interaction,
                    durationMs = durationMs,
                    downTimestamp = tracking.downTimestamp,
                    upTimestamp = upTimestamp,
                    upEvent = touchEvent,
                    rootView = tracking.rootView,
                    composeEvent = composeEvent,
                )
            }

            else -> GestureState.GestureResult.TouchGesture(
                downTimestamp = tracking.downTimestamp,
                upTimestamp = upTimestamp,
                upEvent = touchEvent,
                rootView = tracking.rootView,
                composeEvent = composeEvent,
            )
        }

        gestureHandler.resetGesture()
        gestureState = result
        // The result is dispatched after 500 ms unless the next touch down flushes it first
        job = scheduleDelayed(500L) { onLongPressTimeout(this) }
    }

    private fun filterComposeEvent(
        composeEvent: ComposeHitEvent,
        touchEvent: TouchEvent,
    ): ComposeHitEvent {
        // The element becomes the hit only when it is clickable and the up position lies inside
        // its bounds; otherwise the event is returned unchanged.
        val clickableElement = composeEvent.element
            .takeIf { it.isClickable && rectHelper.contains(it.bounds, touchEvent.x, touchEvent.y) }
        return clickableElement?.let { composeEvent.copy(hitElement = it) } ?: composeEvent
    }

    fun onTouchEvent(rootView: View, event: MotionEvent) {
        // Roots that are not view groups are ignored, and no state changes for them.
        if (rootView !is ViewGroup) return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The previous sequence's pending result is dispatched before this down replaces
                // the state.
                flushPending()
                val epochDown = uptimeToEpochConverter.toEpoch(event.eventTime)
                gestureState = GestureState.TrackingState(rootView, epochDown)
                nativeGestureCoordinator.recordSequenceStart()
                gestureHandler.onPointerEvent(event)
                touchHandler.dispatchEvent(event)
            }

            MotionEvent.ACTION_UP -> {
                // The raw up reaches the handler before the result is built.
                touchHandler.dispatchEvent(event)
                handleTouchUp(event)
            }

            MotionEvent.ACTION_CANCEL -> {
                // Cancel drops any pending result without dispatching it and still resolves the
                // sequence with the coordinator.
                job?.cancel()
                gestureState = GestureState.Idle
                gestureHandler.resetGesture()
                nativeGestureCoordinator.resolveSequence(hasComposeHit = false)
            }

            MotionEvent.ACTION_MOVE -> {
                gestureHandler.onPointerEvent(event)
                touchHandler.dispatchEvent(event)
            }

            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                gestureHandler.onPointerEvent(event)
            }
        }
    }

    fun dispatchInterruptedGesture(view: View) {
        // Only a result still waiting is handed over, and only when the view's root is a view
        // group. It goes out as a tap on that root, with the view as the interrupting view.
        val result = gestureState.asGesture() ?: return
        val rootViewGroup = view.rootView as? ViewGroup ?: return

        job?.cancel()
        gestureState = GestureState.Idle
        nativeGestureCoordinator.resolveSequence(hasComposeHit = false)

        touchHandler.dispatchGesture(result.upEvent, rootViewGroup, view, result.composeEvent, result.upTimestamp)
    }

    private fun flushPending() {
        job?.cancel()
        val result = gestureState.asGesture() ?: return
        gestureState = GestureState.Idle
        dispatchPending(result)
    }

    private fun dispatchPending(pending: GestureState.GestureResult) {
        val hasGesture = pending is GestureState.GestureResult.InteractionGesture
        // The coordinator learns whether this was an interaction gesture, and a skip answer drops
        // the dispatch.
        val mode = nativeGestureCoordinator.resolveSequence(hasGesture)
        if (mode == NativeEventMode.SKIP_NATIVE_EVENT) return

        when (pending) {
            is GestureState.GestureResult.TouchGesture -> {
                touchHandler.dispatchGesture(
                    touchEvent = pending.upEvent,
                    rootView = pending.rootView,
                    interruptView = null,
                    composeEvent = pending.composeEvent,
                    timestamp = pending.upTimestamp,
                )
            }

            is GestureState.GestureResult.InteractionGesture -> {
                // A gesture interaction is reported with its down timestamp as the start.
                gestureHandler.trackInteraction(pending.interaction, pending.durationMs, pending.downTimestamp)
            }
        }
    }

    companion object {
        /**
         * Runs when the delay elapses; if the state was already flushed or reset, there is nothing
         * to send.
         */
        private fun onLongPressTimeout(dispatcher: GestureTouchDispatcher) {
            val result = dispatcher.gestureState.asGesture() ?: return
            dispatcher.gestureState = GestureState.Idle
            dispatcher.dispatchPending(result)
        }
    }
}
