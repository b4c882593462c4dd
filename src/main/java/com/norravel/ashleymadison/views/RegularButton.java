/*
 * Button that swaps its typeface for the Roboto Regular asset font via FontCache; every
 * constructor calls the same helper after super so XML-inflated and code-built buttons match.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.FontCache;

public class RegularButton extends AppCompatButton {
    public RegularButton(Context context) {
        super(context);
        applyRobotoRegularFont(context);
    }

    public final void applyRobotoRegularFont(Context context) {
        // Returns early under the layout editor, where the asset font is not loaded and the stock
        // typeface remains.
        if(isInEditMode()) return;
        Typeface typeface = FontCache.getTypeface(getContext().getAssets(),"fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public RegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoRegularFont(context);
    }

    public RegularButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRobotoRegularFont(context);
    }
}
