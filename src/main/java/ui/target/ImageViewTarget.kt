/*
 * Binds the animatable target to an ImageView, reading and setting its drawable directly.
 */
package ui.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val view: ImageView) : AnimatableViewTarget<ImageView>() {

    override val drawable: Drawable? get() = view.drawable

    override fun setDrawable(value: Drawable?) = view.setImageDrawable(value)

    /**
     * Targets compare by view, so two targets on the same ImageView are equal.
     */
    override fun equals(other: Any?) = this === other || (other is ImageViewTarget && view == other.view)

    override fun hashCode() = view.hashCode()
}
