/*
 * Text view that, after each constructor's super call, sets the Roboto Light typeface fetched from
 * FontCache, the same face RobotoLightTextView applies.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontCache;

public class ThinTextView extends AppCompatTextView {
    public ThinTextView(Context context) {
        super(context);
        applyRobotoLightFont();
    }

    public final void applyRobotoLightFont() {
        // When isInEditMode reports the layout editor preview, the method returns and the default
        // font stays in place.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Light.ttf");
        setTypeface(typeface);
    }

    public ThinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoLightFont();
    }

    public ThinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoLightFont();
    }
}
