/*
 * Builds a bottom bar from the widget_snackbar_label layout that shows an icon and a message on a
 * chosen background and closes when its own action button is tapped. make is the usual entry point
 * and always passes isLong as true. create does the work: it inflates the content, attaches it to
 * a bar with a no-op animation callback, then styles the bar and the label. The caller receives
 * the bar and shows it.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.ui.common.inflateView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class CustomSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<CustomSnackbar>(parent, content, contentViewCallback) {
    companion object {
        fun make(parent: ViewGroup, message: String, iconResId: Int, bg: Int, duration: Int): CustomSnackbar {
            return create(
                parent,
                message,
                iconResId,
                bg,
                duration,
                true
            )
        }

        fun create(
            parent: ViewGroup,
            message: String,
            iconResId: Int,
            bg: Int,
            duration: Int,
            isLong: Boolean
        ): CustomSnackbar {
            val content =
                parent.inflateView(R.layout.widget_snackbar_label)
            val bar =
                CustomSnackbar(
                    parent,
                    content,
                    object : ContentViewCallback {
                        override fun animateContentOut(delay: Int, duration: Int) {
                        }

                        override fun animateContentIn(delay: Int, duration: Int) {
                        }
                    })
            bar.view.setBackgroundResource(bg)
            // Padding is zeroed so the inflated layout fills the bar from edge to edge.
            bar.view.setPadding(0, 0, 0, 0)
            bar.setDuration(duration)
            val labelView = content.findViewById<TextView>(R.id.labelView)
            // iconResId goes into the start drawable slot; a value of 0 leaves that slot empty.
            labelView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            labelView.text = message
            // The label is capped at 25 lines only when isLong is false, and make never takes this
            // branch.
            if (!isLong) {
                labelView.maxLines = 25
            }
            content.findViewById<ImageButton>(R.id.actionButton)
                .setOnClickListener { snackbarActionClick(bar, it) }
            return bar
        }

        private fun snackbarActionClick(bar: CustomSnackbar, v: View) {
            hideSnackbar(bar, v)
        }

        private fun hideSnackbar(bar: CustomSnackbar, v: View) {
            bar.dismiss()
        }
    }
}
