/*
 * Text view that loads fonts/Roboto-Medium.ttf through FontCache and sets it as the typeface at
 * the end of every constructor, the same face MediumTextView uses.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontCache;

public class RobotoMediumBlackTextView extends AppCompatTextView {
    public RobotoMediumBlackTextView(Context context) {
        super(context);
        applyRobotoMediumFont();
    }

    public final void applyRobotoMediumFont() {
        // No font is loaded while the layout editor renders a preview; the early return keeps the
        // default face there.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Medium.ttf");
        setTypeface(typeface);
    }

    public RobotoMediumBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoMediumFont();
    }

    public RobotoMediumBlackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoMediumFont();
    }
}
