/*
 * Label-and-value row styled like a spinner: it inflates its layout into itself, with a label, a
 * value text, a "what's this" link and an underline. Focus changes on the label switch both texts
 * between black and the hint colour, and setError recolours the underline. The selected position
 * and the SignUpForm are only stored here for callers to read back.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravel.ashleymadison.xgen.data.model.signup.SignUpForm;
import com.ashleymadison.mobile.R;

public class SpinnerLikedEditText extends LinearLayout {

    /**
     * Starts at 0 in initView and changes only through setCurrentSelectedPosition.
     */
    private int currentSelectedPosition;

    public SignUpForm getRelatedSignUpForm() {
        return relatedSignUpForm;
    }

    public void setRelatedSignUpForm(SignUpForm relatedSignUpForm) {
        this.relatedSignUpForm = relatedSignUpForm;
    }

    private SignUpForm relatedSignUpForm;
    private TextView whatsThisTextView;

    private TextView labelTextView;
    private TextView valueTextView;

    private ImageView underlineImageView;


    /**
     * whatsThisKey is used as a string resource id by setText.
     */
    public void setWhatsThis(int whatsThisKey, OnClickListener onClickListener){
        this.whatsThisTextView.setText(whatsThisKey);
        this.whatsThisTextView.setOnClickListener(onClickListener);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to this view, so the findViewById
        // calls below search it.
        View view = inflate(context, R.layout.custom_view_spinner_liked_edittext, this);
        this.whatsThisTextView = view.findViewById(R.id.whatsThisTextView);
        this.labelTextView = view.findViewById(R.id.labelTextView);
        this.valueTextView = view.findViewById(R.id.valueTextView);
        this.underlineImageView = view.findViewById(R.id.underlineImageView);
        this.currentSelectedPosition = 0;
        // Only the label listens for focus; focus on other children does not change the colours.
        this.labelTextView.setOnFocusChangeListener((view1, b) -> onFocusChange(view1, b));
    }

    private void onFocusChange(View view, boolean b) {
        updateTextColors(b);
    }

    private void updateTextColors(boolean b) {
        if (b){
            labelTextView.setTextColor(getContext().getColor(R.color.black));
            valueTextView.setTextColor(getContext().getColor(R.color.black));
        }else{
            labelTextView.setTextColor(getContext().getColor(R.color.hint_color));
            valueTextView.setTextColor(getContext().getColor(R.color.hint_color));
        }
    }

    public SpinnerLikedEditText(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        initView((context));
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    /**
     * Trimmed; after setHint this returns the hint string itself.
     */
    public String getText() {
        return valueTextView.getText().toString().trim();
    }

    public void setCurrentSelectedPosition(int newPosition) {
        this.currentSelectedPosition = newPosition;
    }

    /**
     * True shows the error colour, false restores the normal line colour.
     */
    public void setError(boolean b) {
        if(underlineImageView !=null){
            underlineImageView.setBackgroundColor(b ? getContext().getColor(R.color.error_text) : getContext().getColor(R.color.line_Color));
        }
    }

    /**
     * Writes the hint as the value text itself, in hint colour; a later setText keeps that colour.
     */
    public void setHint(String hint) {
        if(valueTextView !=null){
            valueTextView.setText(hint);
            valueTextView.setTextColor(getContext().getColor(R.color.hint_color));
        }
    }

    public void setText(String aString) {
        if(valueTextView !=null){
            valueTextView.setText(aString);
        }
    }

    public void setTitle(String titleString) {
        if(labelTextView !=null){
            labelTextView.setText(titleString);
        }
    }
}
