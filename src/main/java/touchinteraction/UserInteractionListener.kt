package touchinteraction

import android.view.MotionEvent
import android.view.View

/**
 * Listener for user interactions
 */
internal interface UserInteractionListener {

    /**
     * Forwards the [event] to the consumer for interaction detection and performs
     * session validity checks
     *
     * @param event The [event] event to process
     */
    fun onTouchEvent(rootView: View, event: MotionEvent)

    /**
     * Manage interrupted gestures and performs session validity checks
     *
     * @param view The target view of the event
     */
    fun onViewTouched(view: View)

    /**
     * Track device orientation change
     *
     */
    fun onOrientationChanged(orientation: Int)
}
