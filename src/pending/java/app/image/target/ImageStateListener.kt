/*
 * Callbacks for image load results, each defaulting to doing nothing.
 */
package app.image.target

import app.image.ImageResult

interface ImageStateListener {
    fun onSuccess(result: ImageResult) {}
    fun onError(error: ImageResult) {}
    fun onPlaceholder(placeholder: ImageResult) {}
}
