/*
 * Wraps a gesture recorder that is fed the pointer events of one touch sequence, then turns the
 * recording into a gesture interaction and reports it. The dispatcher drives the order: pointer
 * events during the touch, then startGestureTracking on the up event for the duration, then
 * hasActiveGesture to choose gesture or tap, then buildGestureInteraction and resetGesture.
 * trackInteraction sends nothing while the server configuration disables user interactions.
 */
package gesture

import android.view.MotionEvent
import app.config2.ConfigurationDataSource
import interaction.UserInteractionLogger
import interaction.UserInteractionTracker
import logging.DtxLogger
import app.gesture.GestureRecorder
import app.gesture.GestureUserInteraction
import touch.toJson

internal class GestureInteractionTracker(
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val serverConfigurationDataSource: ConfigurationDataSource,
) : TouchInteractionHandler {

    private val gestureTracker = GestureRecorder()

    /**
     * Passes the up event to the recorder and returns its result, which the dispatcher uses as the
     * gesture duration in ms.
     */
    fun startGestureTracking(event: MotionEvent): Long =
        gestureTracker.onUp(event, event.eventTime)

    fun onPointerEvent(event: MotionEvent) {
        val timestamp = event.eventTime
        // ACTION_UP is not routed here; it reaches the recorder only through startGestureTracking.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> gestureTracker.onDown(event, timestamp)
            MotionEvent.ACTION_MOVE -> gestureTracker.onMove(event, timestamp)
            MotionEvent.ACTION_POINTER_DOWN -> gestureTracker.onPointerDown(event, timestamp)
            MotionEvent.ACTION_POINTER_UP -> gestureTracker.onPointerUp(event, timestamp)
            else -> {
                // intentionally ignored
            }
        }
    }

    fun resetGesture() {
        gestureTracker.reset()
    }

    fun hasActiveGesture(): Boolean =
        gestureTracker.hasMovedBeyondThreshold()

    fun buildGestureInteraction(durationMs: Long): GestureUserInteraction {
        val actionEvents = gestureTracker.getPositions()
        val (startedAt, hasMultiTouch) = gestureTracker.getIntention()
        // Counts distinct pointer ids across all recorded positions; positions from pointers 0, 0
        // and 1 give 2.
        val uniqueTouchesCount = actionEvents.map { it.pointerId }.toSet().size
        return GestureUserInteraction(
            actionEvents = actionEvents,
            startedAt = startedAt,
            hasMultiTouch = hasMultiTouch,
            durationMs = durationMs,
            uniquePointersCount = uniqueTouchesCount,
        )
    }

    fun trackInteraction(
        interaction: GestureUserInteraction,
        durationMs: Long,
        startTimestamp: Long,
    ) {
        if (!serverConfigurationDataSource.configuration.userInteractionsEnabled()) {
            DtxLogger.logInfo("dtxUserInteraction", "Gesture User Interaction cannot be tracked, userInteractions config disabled")
            return
        }
        // The interaction goes to the logger first, then to the tracker as JSON with the duration
        // and start time.
        userInteractionLogger.logInteraction(interaction)
        userInteractionTracker.trackInteraction(interaction.toJson(), durationMs, startTimestamp)
    }
}
