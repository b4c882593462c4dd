/*
 * Routes touch, interrupted-gesture, Compose hit and orientation events to the gesture dispatcher
 * or the rotation tracker. Each entry point checks the session first and drops the event if the
 * session is not enabled, so nothing is tracked for a disabled session.
 */
package touchinteraction

import android.view.MotionEvent
import android.view.View
import compose.ComposeHitEvent
import gesture.GestureTouchDispatcher
import gesture.RotationInteractionTracker
import rum.agent.SessionInfoProvider

/**
 * a class that handles user interaction tasks like tracking touch events, detecting interrupted gestures,
 * forwarding touch events from Compose and tracking orientation changes
 */
internal class OneAgentUserInteractionManager(
    private val fingerCoordinator: GestureTouchDispatcher,
    private val rotationHandler: RotationInteractionTracker,
    private val sessionInformationProvider: SessionInfoProvider,
) : UserInteractionListener {

    /**
     * This is evaluated on every call rather than cached, so a change in session state takes
     * effect on the next event.
     */
    private fun isSessionEnabled() = sessionInformationProvider.sessionInfo.isEnabled()

    override fun onTouchEvent(rootView: View, event: MotionEvent) {
        if (!isSessionEnabled()) return
        fingerCoordinator.onTouchEvent(rootView, event)
    }

    override fun onViewTouched(view: View) {
        if (!isSessionEnabled()) return
        fingerCoordinator.dispatchInterruptedGesture(view)
    }

    override fun onOrientationChanged(orientation: Int) {
        if (!isSessionEnabled()) return
        rotationHandler.trackRotation()
    }

    /**
     * This method is not part of UserInteractionListener, so callers need the concrete type to
     * forward Compose events.
     */
    fun forwardComposeTouchEvent(composeTouchEvent: ComposeHitEvent) {
        if (!isSessionEnabled()) return
        fingerCoordinator.setComposeTouchEvent(composeTouchEvent)
    }
}
