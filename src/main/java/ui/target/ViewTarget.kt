package ui.target

import android.view.View

/**
 * A [DrawableListener] that displays its image in a [View].
 */
interface ViewTarget<T : View> : DrawableListener {

    /** The view this target will be displaying the image to. */
    val view: T
}
