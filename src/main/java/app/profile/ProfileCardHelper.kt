package app.profile

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows a profile card (an in-app message notice) over the top of an activity's content. One card is shown at a
 * time: showing a new one removes the previous, and release() removes the current card so that it does not
 * outlive its activity.
 */
class ProfileCardHelper private constructor(private val activity: Activity, private val cardView: View) {

    fun show() {
        current?.dismiss()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        (cardView.parent as? ViewGroup)?.removeView(cardView)
        content.addView(
            cardView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        current = this
    }

    fun dismiss() {
        (cardView.parent as? ViewGroup)?.removeView(cardView)
        if (current === this) current = null
    }

    companion object {
        private var current: ProfileCardHelper? = null

        @JvmStatic
        fun create(activity: Activity, cardView: View): ProfileCardHelper = ProfileCardHelper(activity, cardView)

        @JvmStatic
        fun release() {
            current?.dismiss()
            current = null
        }
    }
}
