/*
 * Text view fixed to the Roboto Regular asset font: each constructor finishes by asking FontCache
 * for the typeface at fonts/Roboto-Regular.ttf and setting it.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontCache;

public class RegularTextView extends AppCompatTextView {
    public RegularTextView(Context context) {
        super(context);
        applyRobotoRegularFont();
    }

    public final void applyRobotoRegularFont() {
        // Preview rendering in the layout editor returns here before any asset access, leaving the
        // default typeface.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoRegularFont();
    }

    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoRegularFont();
    }
}
