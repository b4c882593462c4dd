/*
 * Text view set to the Roboto Light font, which is obtained from FontCache using the asset path
 * and applied after super in all three constructors.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontCache;

public class RobotoLightTextView extends AppCompatTextView {
    public RobotoLightTextView(Context context) {
        super(context);
        applyRobotoLightFont();
    }

    public final void applyRobotoLightFont() {
        // Edit mode, meaning the layout editor preview, skips the lookup so the view draws in its
        // default typeface.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Light.ttf");
        setTypeface(typeface);
    }

    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoLightFont();
    }

    public RobotoLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoLightFont();
    }
}
