package app.ui.common

import android.view.animation.Animation

/**
 * A utility class to handle animation callback events.
 * Allows customizing animation events using lambda functions.
 *
 * @constructor Creates an instance of `AnimationCallbacks` with the provided lambda functions.
 * @param onAnimationRepeat The function to execute when an animation repeats.
 * @param onAnimationStart The function to execute when an animation starts.
 * @param onAnimationEnd The function to execute when an animation ends.
 */
internal class AnimationCallbacks(
    private val onAnimationRepeat: () -> Unit,
    private val onAnimationStart: () -> Unit,
    private val onAnimationEnd: () -> Unit,
) : Animation.AnimationListener {
    /**
     * The Animation argument is ignored, so one instance can listen to several animations and the
     * lambdas cannot tell them apart.
     */
    override fun onAnimationEnd(animation: Animation?) {
        onAnimationEnd.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onAnimationRepeat.invoke()
    }

    override fun onAnimationStart(animation: Animation?) {
        onAnimationStart.invoke()
    }
}
