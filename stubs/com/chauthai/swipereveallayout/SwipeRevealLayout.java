// Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout (swipe-reveal-layout, not served by the registry):
// a FrameLayout whose last child (the row) slides left by a horizontal drag to uncover its first child (the actions).
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    StateListener stateListener;
    private final int touchSlop;
    private boolean opened;
    private boolean lockDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the framework attributes reach the FrameLayout here, so the row always slides left; the
     * library also reads its own drag edge, mode and fling settings from the layout.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void moveTo(boolean open, boolean animation) {
        boolean changed = opened != open;
        opened = open;
        View main = mainView();
        if (main != null) {
            float target = open ? -revealWidth() : 0f;
            main.animate().cancel();
            if (animation) {
                main.animate().translationX(target).start();
            } else {
                main.setTranslationX(target);
            }
        }
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
    }

    private void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        startTranslation = mainView().getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag || mainView() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View main = mainView();
        if (lockDrag || main == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = startTranslation + event.getX() - downX;
                main.setTranslationX(Math.max(-revealWidth(), Math.min(0f, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only how far the row was dragged decides open or closed here, while the library
                // also opens or closes the row on a fast fling.
                moveTo(main.getTranslationX() < -revealWidth() / 2f, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
