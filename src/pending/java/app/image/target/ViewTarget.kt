/*
 * An image state listener that is bound to a specific view of type T.
 */
package app.image.target

import android.view.View

interface ViewTarget<T : View> : ImageStateListener {
    val view: T
}
