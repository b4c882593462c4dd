/*
 * Shows request drawables in a view and keeps any animatable drawable running only while the
 * lifecycle owner is started. Request callbacks swap the drawable and lifecycle callbacks flip
 * isStarted, and both paths end in updateAnimation.
 */
package ui.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.transition.Target

abstract class AnimatableViewTarget<T : View> : ViewTarget<T>, Target, DefaultLifecycleObserver {

    private var isStarted = false

    abstract override val drawable: Drawable?
    abstract fun setDrawable(value: Drawable?)

    /** Starts or stops the current drawable's animation to follow the lifecycle state. */
    protected fun updateAnimation() {
        val animatable = drawable as? Animatable ?: return
        if (isStarted) animatable.start()
        else animatable.stop()
    }

    /**
     * Stops the outgoing drawable first so it does not keep animating after being replaced. The
     * new drawable then starts only if the owner is already started.
     */
    protected fun replaceDrawable(drawable: Drawable?) {
        (this.drawable as? Animatable)?.stop()
        setDrawable(drawable)
        updateAnimation()
    }

    override fun onError(error: Drawable?) = replaceDrawable(error)
    override fun onStart(placeholder: Drawable?) = replaceDrawable(placeholder)
    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }
    override fun onSuccess(result: Drawable?) = replaceDrawable(result)
    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }
}
