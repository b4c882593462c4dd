// Stand-in for com.jaygoo.widget.RangeSeekBar (Jay-Goo RangeSeekBar, not served by the registry): a track with a
// left and a right thumb that the user drags; the app only places it in layouts.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float left = 0f;
    private float right = 1f;
    private boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        track.setColor(Color.LTGRAY);
        track.setStrokeWidth(radius / 3);
        thumb.setColor(Color.rgb(0xC8, 0x10, 0x2E));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float xOf(float fraction) {
        return getPaddingLeft() + radius + fraction * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(0f), y, xOf(1f), y, track);
        canvas.drawCircle(xOf(left), y, radius, thumb);
        canvas.drawCircle(xOf(right), y, radius, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float span = xOf(1f) - xOf(0f);
        if (span <= 0) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - xOf(0f)) / span));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(fraction - left) < Math.abs(fraction - right);
        }
        if (draggingLeft) {
            left = Math.min(fraction, right);
        } else {
            right = Math.max(fraction, left);
        }
        invalidate();
        return true;
    }
}
