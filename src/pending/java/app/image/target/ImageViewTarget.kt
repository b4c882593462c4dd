/*
 * Image target that reads and writes its drawable directly on an ImageView. Two targets are equal
 * when they wrap the same view, and hashCode follows the same rule.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val view: ImageView) : LifecycleImageTarget<ImageView>() {
    override var drawable: Drawable?
        get() = view.drawable
        set(value) {
            view.setImageDrawable(value)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageViewTarget && view == other.view
    }

    override fun hashCode(): Int = view.hashCode()

    override fun toString(): String = "ImageViewTarget(view=$view)"
}
