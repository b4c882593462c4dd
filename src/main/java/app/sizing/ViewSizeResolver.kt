package app.sizing

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<T : View> : SizeResolver {

    val view: T

    val isSubtractPadding: Boolean
        get() = true

    override suspend fun resolveSize(): Size {
        val size = size
        // If the view is already resolvable, return at once without registering a listener.
        if (size != null) return size

        // Wait until the view has been laid out and its size can be resolved.
        return suspendCancellableCoroutine { cont ->
            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                // onPreDraw can fire again before removal takes effect. This flag keeps resume
                // from running twice, which would throw.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = this@ViewSizeResolver.size
                    if (size != null) {
                        viewTreeObserver.removeListener(this)

                        if (!isResumed) {
                            isResumed = true
                            cont.resume(size)
                        }
                    }
                    // Returning true never cancels the current draw pass.
                    return true
                }
            }
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Cancelling the caller detaches the listener, so it stops holding the continuation
            // and the view.
            cont.invokeOnCancellation { viewTreeObserver.removeListener(preDrawListener) }
        }
    }

    private val size: Size?
        get() {
            val width = width ?: return null
            val height = height ?: return null
            return Size(width, height)
        }

    private val width: Dimension?
        get() {
            val params = view.layoutParams
            // Missing layout params count as -1 (MATCH_PARENT). That is negative after padding, so
            // the measured width is used.
            return resolveDimension(params?.width ?: -1, view.width, if (isSubtractPadding) view.paddingLeft + view.paddingRight else 0)
        }

    private val height: Dimension?
        get() {
            val params = view.layoutParams
            return resolveDimension(params?.height ?: -1, view.height, if (isSubtractPadding) view.paddingTop + view.paddingBottom else 0)
        }

    /** Resolve the size of the [view] from either its layout params or its measured size. */
    private fun resolveDimension(layoutParamSize: Int, measuredSize: Int, subtractPadding: Int): Dimension? {
        // The view's layout params are set to WRAP_CONTENT.
        if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Undefined.UNDEFINED
        }

        // The view's layout params are set to an exact pixel size.
        val paramSize = layoutParamSize - subtractPadding
        // For example, a 200px param with 16px padding on each side yields 168px. MATCH_PARENT
        // stays negative and falls through.
        if (paramSize > 0) {
            return paramSize.px
        }

        // The view has been measured.
        val maxSize = measuredSize - subtractPadding
        // The measured size is 0 before layout, so null is returned and the caller waits for a
        // pre-draw pass.
        if (maxSize > 0) {
            return maxSize.px
        }

        // Unable to resolve the dimensions.
        return null
    }

    private fun ViewTreeObserver.removeListener(listener: ViewTreeObserver.OnPreDrawListener) {
        // A dead observer can't be changed, so the view's current observer is used instead.
        if (isAlive) {
            removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
