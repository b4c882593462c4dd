/*
 * Adapts TouchEventListener to a UserInteractionListener by passing touch and view-touched events
 * straight through. Orientation changes do not go through this adapter.
 */
package touchinteraction

import android.view.MotionEvent
import android.view.View
import touch.TouchEventListener

internal class UserInteractionAdapter(
    oneAgentUserInteractionManager: UserInteractionListener,
) : TouchEventListener {
    private val listener: UserInteractionListener =
        oneAgentUserInteractionManager

    override fun onTouchEvent(
        rootView: View,
        event: MotionEvent
    ) {
        listener.onTouchEvent(rootView, event)
    }

    override fun onViewTouched(view: View) {
        listener.onViewTouched(view)
    }
}
