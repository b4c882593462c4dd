package app.image.transition

import android.graphics.drawable.Drawable
import ui.target.DrawableListener

/**
 * Transition target; its current drawable is the start state a crossfade fades from.
 */
interface Target : DrawableListener {

    /** The drawable currently displayed by this target. */
    val drawable: Drawable?
}
