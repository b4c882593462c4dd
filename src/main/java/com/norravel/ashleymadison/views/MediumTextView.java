/*
 * Text view whose typeface is replaced with the Roboto Medium font from the app's assets, fetched
 * through FontCache, right after each of the three constructors runs its super call.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontCache;

public class MediumTextView extends AppCompatTextView
{
    public MediumTextView(Context context) {
        super(context);
        applyRobotoMediumFont();
    }

    public final void applyRobotoMediumFont() {
        // In the layout editor preview isInEditMode is true, so the asset lookup is skipped and
        // the default font shows.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Medium.ttf");
        setTypeface(typeface);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoMediumFont();
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoMediumFont();
    }
}
