/*
 * Fades views in and out with ViewPropertyAnimator, taking durations from the platform's short,
 * medium and long animation times via Duration. fadeIn resets alpha and visibility first, and
 * fadeOut hides the view with GONE once the fade ends. The companion builds an endlessly repeating
 * vertical bounce animator.
 */
package app.ui.effects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class ViewFader(private val context: Context) {

    fun fadeIn(view: View?, duration: Duration?) {
        // A null view or duration makes the call a silent no-op.
        if (view == null || duration == null) return

        // Starting from 0 gives a full fade even if the view was partly visible.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        // Clearing the listener matters because animate() reuses one animator per view, so a
        // pending fadeOut listener would otherwise set GONE after this fade-in.
        view.animate().alpha(1f)
                .setDuration(context.resources.getInteger(duration.durationRes).toLong())
                .setListener(null)
    }

    fun fadeOut(view: View?, duration: Duration?) {
        if (view == null || duration == null) return

        view.animate().alpha(0f)
                .setDuration(context.resources.getInteger(duration.durationRes).toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                    }
                })
    }

    enum class Duration(val durationRes: Int) {
        SHORT(android.R.integer.config_shortAnimTime),
        MEDIUM(android.R.integer.config_mediumAnimTime),
        LONG(android.R.integer.config_longAnimTime);
    }

    companion object {
        fun createBounceAnimator(context: Context, amplitude: Float, duration: Long, view: View): ObjectAnimator {
            // Converts dp to pixels, e.g. amplitude 4 at density 2.0 gives 8, so the view swings
            // between -8 and +8 translationY.
            val amplitudeInPixels = amplitude * context.resources.displayMetrics.density
            val bounce = ObjectAnimator.ofFloat(view, "translationY", -amplitudeInPixels, amplitudeInPixels)
            bounce.duration = duration
            // With infinite repeats in REVERSE mode the animator never ends by itself; the caller
            // must start it and cancel it.
            bounce.repeatCount = ValueAnimator.INFINITE
            bounce.repeatMode = ValueAnimator.REVERSE
            bounce.interpolator = AccelerateDecelerateInterpolator()
            return bounce
        }
    }
}
