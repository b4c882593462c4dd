package app.ui.common

import android.graphics.drawable.Animatable
import android.view.View

/**
 * Sets the background from a resource and starts it when it animates itself (an animation list
 * such as the discover shimmer).
 */
fun View.setAttributedBackgroundResource(resId: Int) {
    setBackgroundResource(resId)
    (background as? Animatable)?.start()
}
