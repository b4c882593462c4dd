/*
 * Builds a bottom bar that slides in and shows a title, a visible description and an optional icon
 * from the ImageActionBinding layout; its image button closes it. A background resource and a
 * background colour are both optional, and when both are given the colour is applied last and
 * replaces the resource. The content callback is a no-op, and the caller shows the returned bar.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ImageActionBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class TitledSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<TitledSnackbar>(parent, content, contentViewCallback) {
    companion object {
        fun make(
            parent: ViewGroup,
            title: String,
            description: String,
            bg: Int? = null,
            bgColor: Int? = null,
            iconResId: Int? = null
        ): TitledSnackbar {
            // The view is inflated without a parent; the bar attaches binding.root itself.
            val binding = ImageActionBinding.inflate(LayoutInflater.from(parent.context))
            val bar =
                TitledSnackbar(
                    parent,
                    binding.root,
                    object : ContentViewCallback {
                        override fun animateContentOut(delay: Int, duration: Int) {
                        }

                        override fun animateContentIn(delay: Int, duration: Int) {
                        }
                    })
            bg?.let { bar.view.setBackgroundResource(it) }
            bgColor?.let { bar.view.setBackgroundColor(it) }
            bar.view.setPadding(0, 0, 0, 0)
            // Slide mode moves the bar in from the bottom edge instead of fading it.
            bar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
            binding.titleView.text = title
            binding.subtitleView.apply {
                this.text = description
                // The subtitle is forced visible whatever the layout's default, even when the
                // description is empty.
                visibility = View.VISIBLE
            }
            // With no iconResId, the image keeps whatever the layout defines.
            iconResId?.let { binding.imageView.setImageResource(it) }
            // The button only dismisses the bar; it takes no other action.
            binding.imageButton.setOnClickListener { snackbarActionClick(bar, it) }
            return bar
        }

        private fun snackbarActionClick(bar: TitledSnackbar, v: View) {
            hideSnackbar(bar, v)
        }

        private fun hideSnackbar(bar: TitledSnackbar, v: View) {
            bar.dismiss()
        }
    }
}
