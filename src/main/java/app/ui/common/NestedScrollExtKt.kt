/*
 * Smoothly scrolls a NestedScrollView until its last child's bottom plus bottom padding meets the
 * visible bottom, either immediately or after a posted delay.
 */
package app.ui.common

import androidx.core.widget.NestedScrollView

fun NestedScrollView.scrollToBottomDelayed(delayMs: Long) {
    postDelayed({ scrollToBottomNow() }, delayMs)
}

private fun NestedScrollView.scrollToBottomNow() {
    scrollToBottom()
}

fun NestedScrollView.scrollToBottom() {
    val lastChild = getChildAt(childCount - 1)
    val bottom = lastChild.bottom + paddingBottom
    // Distance still hidden below the viewport, e.g. bottom 1200, scrollY 300, height 800 gives
    // 100.
    val delta = bottom - (scrollY + height)
    smoothScrollBy(0, delta)
}
