/*
 * ViewPager with three changes: a drawing order that can move one chosen child one slot later,
 * touch interception that treats argument and index exceptions from the base class as not
 * intercepting, and half opacity while selected.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHorizontal extends ViewPager
{
    private View lastChild;
    private int indexOfLastChild;

    public ViewPagerHorizontal(Context context) {
        super(context);
    }

    public ViewPagerHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //To set the my last view on to the top most
    private void setLastChild(View lastChild) {
        // getChildDrawingOrder is only consulted once this is enabled; the index found below is
        // cached, so it no longer matches if children are later added or removed.
        setChildrenDrawingOrderEnabled(true);
        this.lastChild = lastChild;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) == lastChild) {
                this.indexOfLastChild = i;
                break;
            }
        }
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        View child = getChildAt(i);
        if (lastChild != null) {
            // Swaps the cached child with its next neighbour: with 3 children and indexOfLastChild
            // 0, i 0 returns 1 and i 1 returns 0, so that child draws second; if it is already
            // last, base order is kept.
            if (child == lastChild && i < childCount - 1)
                return i + 1;
            if (i == indexOfLastChild + 1)
                return indexOfLastChild;
        }
        return super.getChildDrawingOrder(childCount, i);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try{
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException|ArrayIndexOutOfBoundsException e){
            return false;
        }
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setAlpha(0.5f);
        } else {
            setAlpha(1.0f);
        }
    }
}
