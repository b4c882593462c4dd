package transition

import android.app.Activity
import app.ui.common.overrideTransition

/**
 * Closes this screen with the given slide: enterAnim for the screen coming back, exitAnim for this one.
 */
fun Activity.slideToLeft(enterAnim: Int, exitAnim: Int) {
    finish()
    overrideTransition(enterAnim, exitAnim, Activity.OVERRIDE_TRANSITION_CLOSE)
}
