// Stand-in for com.jaygoo.widget.RangeSeekBar (Jay-Goo RangeSeekBar, not served by the registry): a track with a
// left and a right thumb that the user drags (or one thumb in single mode), over a value range; reports each move
// to its OnRangeChangedListener and draws each thumb's indicator text.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws everything in code: a grey track, filled circles as thumbs and each thumb's indicator text
 * above it. No styling attributes are read from the layout, and the library's thumb drawables,
 * steps and tick marks are absent.
 */
public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final SeekBar leftSeekBar = new SeekBar(this, true);
    private final SeekBar rightSeekBar = new SeekBar(this, false);
    private float left = 0f;
    private float right = 1f;
    private float min = 0f;
    private float max = 100f;
    private int mode = SEEKBAR_MODE_RANGE;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        track.setColor(Color.LTGRAY);
        track.setStrokeWidth(radius / 3);
        thumb.setColor(Color.rgb(0xC8, 0x10, 0x2E));
        text.setColor(Color.DKGRAY);
        text.setTextSize(radius * 1.2f);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A max at or below min is accepted here and puts every thumb at the start; RangeSeekBar
     * throws IllegalArgumentException for it.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMinProgress() {
        return min;
    }

    public float getMaxProgress() {
        return max;
    }

    /** Single mode: moves the one thumb to value. */
    public void setProgress(float value) {
        setProgress(value, max);
    }

    public void setProgress(float leftValue, float rightValue) {
        left = fractionOf(leftValue);
        right = Math.max(left, fractionOf(rightValue));
        invalidate();
        notifyChanged(false);
    }

    float valueOf(boolean isLeft) {
        return min + (isLeft ? left : right) * (max - min);
    }

    private float fractionOf(float value) {
        if (max <= min) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (value - min) / (max - min)));
    }

    private void notifyChanged(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, valueOf(true), valueOf(false), fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float xOf(float fraction) {
        return getPaddingLeft() + radius + fraction * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - radius - getPaddingBottom();
        canvas.drawLine(xOf(0f), y, xOf(1f), y, track);
        canvas.drawCircle(xOf(left), y, radius, thumb);
        drawIndicator(canvas, leftSeekBar, xOf(left), y);
        if (mode == SEEKBAR_MODE_RANGE) {
            canvas.drawCircle(xOf(right), y, radius, thumb);
            drawIndicator(canvas, rightSeekBar, xOf(right), y);
        }
    }

    private void drawIndicator(Canvas canvas, SeekBar seekBar, float x, float y) {
        String indicator = seekBar.getIndicatorText();
        if (indicator != null && !indicator.isEmpty()) {
            canvas.drawText(indicator, x, y - radius * 1.5f, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float span = xOf(1f) - xOf(0f);
        if (span <= 0 || !isEnabled()) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - xOf(0f)) / span));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            draggingLeft = mode == SEEKBAR_MODE_SINGLE || Math.abs(fraction - left) < Math.abs(fraction - right);
            if (listener != null) {
                listener.onStartTrackingTouch(this, draggingLeft);
            }
        }
        if (draggingLeft) {
            left = mode == SEEKBAR_MODE_SINGLE ? fraction : Math.min(fraction, right);
        } else {
            right = Math.max(fraction, left);
        }
        invalidate();
        notifyChanged(true);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this, draggingLeft);
        }
        return true;
    }
}
