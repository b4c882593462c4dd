/*
 * A ViewPager whose swiping can be switched off at runtime. While setPagingEnabled(false) is in
 * force, touch interception, touch handling and performClick all return false without reaching the
 * ViewPager logic.
 */
package com.norravel.ashleymadison.mae.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MaeMainViewPager extends ViewPager {

    /**
     * Starts true, so the pager pages normally until setPagingEnabled(false) is called.
     */
    private boolean isSwappingPageEnabled = true;

    public MaeMainViewPager(Context context) {
        super(context);
    }

    public MaeMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //swapping disable

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when disabled the parent is never asked and the pager cannot
        // begin a drag.
        return this.isSwappingPageEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Exceptions thrown by the ViewPager touch code are caught here instead of reaching the
        // caller.
        try {
            return this.isSwappingPageEnabled && super.onTouchEvent(ev);
        }
        catch (Exception e) {
        }
        // a failing touch event still counts as consumed
        return true;
    }

    @Override
    public boolean performClick() {
        return this.isSwappingPageEnabled && super.performClick();
    }

    public void setPagingEnabled(boolean enabled) {
        this.isSwappingPageEnabled = enabled;
    }
}
