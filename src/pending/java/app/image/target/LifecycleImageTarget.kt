/*
 * Displays success, error and placeholder results on a view and keeps animated drawables running
 * only between lifecycle start and stop. Every result goes through setImage, which stops the old
 * animatable drawable, stores the new one and calls updateAnimation. onStart and onStop flip
 * isStarted and call the same method.
 */
package app.image.target

import app.image.ImageResult
import app.image.ImageUtils
import app.image.lifecycle.ImageLifecycle
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [ViewTarget] that responds to lifecycle events.
 */
abstract class LifecycleImageTarget<T : View> : ViewTarget<T>, ImageLifecycle, DefaultLifecycleObserver {

    abstract override var drawable: Drawable?
    private var isStarted = false

    override fun onSuccess(result: ImageResult) = setImage(result)

    override fun onError(error: ImageResult) = setImage(error)

    override fun onPlaceholder(placeholder: ImageResult) = setImage(placeholder)

    protected fun updateAnimation() {
        val d = drawable ?: return
        if (d !is Animatable) return
        if (isStarted) {
            d.start()
        } else {
            d.stop()
        }
    }

    @Suppress("DEPRECATION")
    protected fun setImage(image: ImageResult?) {
        // A null result clears the drawable instead of keeping the previous one.
        val drawable = image?.run { ImageUtils.toDrawable(image, view.resources) }
        (this.drawable as? Animatable)?.stop()
        this.drawable = drawable
        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }
}
