package ui.target

import android.graphics.drawable.Drawable

/**
 * Callbacks for the stages of an image request.
 */
interface DrawableListener {
    /**
     * Called when the request starts.
     *
     * @param placeholder The drawable to show while the request runs.
     */
    fun onStart(placeholder: Drawable?) {}

    /**
     * Called when the request completes successfully.
     *
     * @param result The drawable returned by the request.
     */
    fun onSuccess(result: Drawable?) {}

    /**
     * Called when the request fails.
     *
     * @param error The drawable to show for the failure.
     */
    fun onError(error: Drawable?) {}
}
