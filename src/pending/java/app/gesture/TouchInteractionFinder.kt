/*
 * Declares two ways to look up a touch interaction: from a touch list within a view tree, or from
 * one touch and a Compose hit event.
 */
package app.gesture

import android.view.View
import android.view.ViewGroup
import app.render.layer.ComposeHitEvent

interface TouchInteractionFinder {
    /**
     * The result is nullable, so callers must handle the case where no interaction applies.
     */
    fun findInteraction(
        touchList: List<TouchEvent>,
        rootView: ViewGroup,
        interactView: View
    ): TouchUserInteraction?

    fun findComposeInteraction(
        touchEvent: TouchEvent,
        composeTouchEvent: ComposeHitEvent
    ): TouchUserInteraction?
}
