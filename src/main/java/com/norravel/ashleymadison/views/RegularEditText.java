/*
 * Editable text field that takes the Roboto Regular asset font through FontCache, applied at the
 * end of each constructor so any construction path ends with that face set.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.FontCache;

public class RegularEditText extends AppCompatEditText {
    public RegularEditText(Context context) {
        super(context);
        applyRobotoRegularFont();
    }

    public final void applyRobotoRegularFont() {
        // Skipped in the design-time preview, where isInEditMode is true; the default font is kept
        // there instead.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public RegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoRegularFont();
    }

    public RegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoRegularFont();
    }
}
