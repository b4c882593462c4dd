/*
 * Resolves a square size from the longer side of the display, e.g. 1080 by 2400 pixels gives 2400
 * for both sides. Equality and hash depend on the context alone.
 */
package app.sizing

import android.content.Context

class ContextSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun resolveSize(): Size {
        val displayMetrics = context.resources.displayMetrics
        val maxDimension = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels).px
        return Size(maxDimension, maxDimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextSizeResolver) return false

        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
