/*
 * Text view whose constructors each end by applying the Roboto Regular asset font, looked up with
 * FontCache, so it renders the same face as RegularTextView.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontCache;

public class RobotoRomanTextView extends AppCompatTextView {
    public RobotoRomanTextView(Context context) {
        super(context);
        applyRobotoRegularFont();
    }

    public final void applyRobotoRegularFont() {
        // Design-time previews return here before touching assets, so the layout editor shows the
        // default typeface.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public RobotoRomanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoRegularFont();
    }

    public RobotoRomanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoRegularFont();
    }
}
