package com.norravel.ashleymadison.xgen.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var startX = 0f
    private var startY = 0f

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The sign is flipped because a positive finger delta scrolls content the opposite way.
        // For example, delta 12 checks direction -1.
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun interceptParentScroll(event: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation
        // Only steps in when the child can scroll along the pager's axis; otherwise the pager's
        // normal handling is left alone.
        if (canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                startX = event.x
                startY = event.y
                // Claims the gesture on touch-down so the pager can't take it before its direction
                // is known.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val deltaX = event.x - startX
                val deltaY = event.y - startY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's axis counts half. Horizontal pager, dx 40, dy 30:
                // scaled 20 vs 30, so it is treated as a cross-axis drag and the parent may
                // intercept.
                val scaledDeltaX = Math.abs(deltaX) * if (isVpHorizontal) 0.5f else 1f
                val scaledDeltaY = Math.abs(deltaY) * if (isVpHorizontal) 1f else 0.5f
                // Nothing is decided until the scaled movement passes the touch slop.
                if (scaledDeltaX > touchSlop || scaledDeltaY > touchSlop) {
                    if (isVpHorizontal == (scaledDeltaY > scaledDeltaX)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Along the pager's axis the child keeps the gesture only while it can
                        // still scroll that way.
                        if (canChildScroll(orientation, if (isVpHorizontal) deltaX else deltaY)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        var v = parent
        while (v != null && v !is ViewPager2) v = v.parent
        return v as ViewPager2?
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        interceptParentScroll(e)

        // Interception itself stays FrameLayout's default; this view only toggles whether
        // ancestors may intercept.
        return super.onInterceptTouchEvent(e)
    }
}
