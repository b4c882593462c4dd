/*
 * Supplies a view and the padding flag to ViewSizeResolver. Its resolveSize returns at once when
 * both sides resolve and otherwise waits for a pre-draw pass. With subtraction on, a 300-pixel
 * width with 16 padding on each side resolves to 268.
 */
package app.sizing

import android.view.View

/** Resolve the [Size] of a [View] after it's laid out. */
class ViewTargetSizeResolver<T : View>(
    view: T,
    subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override val view: T

    override val isSubtractPadding: Boolean

    init {
        this.view = view
        this.isSubtractPadding = subtractPadding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewTargetSizeResolver<*>) return false

        // Compares both the view and the flag, so two resolvers for one view differ when only
        // their padding choice differs.
        return view == other.view && isSubtractPadding == other.isSubtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + isSubtractPadding.hashCode()
        return result
    }
}
