/*
 * Wraps a layout whose root is itself a MaterialRadioButton, so bind does no child lookup and only
 * casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class RadioButtonBinding implements ViewBinding {
    @NonNull
    private final MaterialRadioButton rootView;

    /**
     * Same object as the root view, kept as a named field alongside getRoot.
     */
    @NonNull
    public final MaterialRadioButton radioButton;

    private RadioButtonBinding(@NonNull MaterialRadioButton rootView,
            @NonNull MaterialRadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public MaterialRadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioButtonBinding bind(@NonNull View rootView) {
        // Checked explicitly so that a null root fails with the message rootView instead of
        // failing at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException here.
        MaterialRadioButton radioButton = (MaterialRadioButton) rootView;

        return new RadioButtonBinding((MaterialRadioButton) rootView, radioButton);
    }
}
