/*
 * Binds the form layout, a ConstraintLayout that holds a button, an edit text, a guideline, two
 * LinearLayouts, two check boxes and title and subtitle text views. inflate creates the layout
 * unattached, adds it to the given parent only on request, and passes the new root to bind. bind
 * resolves the nine children by id one after another and builds the binding only when every lookup
 * succeeds. The first failing id becomes the message of a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout's top-level
     * element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final EditText editText;

    /**
     * A Guideline is a View too, so it is looked up and held like the others even though it serves
     * only as a positioning reference for constraints.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final AppCompatCheckBox checkBoxFirst;

    @NonNull
    public final AppCompatCheckBox checkBoxSecond;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    private FormBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull EditText editText, @NonNull Guideline guideline,
            @NonNull LinearLayout topLayout, @NonNull AppCompatCheckBox checkBoxFirst,
            @NonNull AppCompatCheckBox checkBoxSecond, @NonNull LinearLayout bottomLayout,
            @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.button = button;
        this.editText = editText;
        this.guideline = guideline;
        this.topLayout = topLayout;
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.bottomLayout = bottomLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false, inflate returns the inflated root that bind requires, while
        // the parent still supplies layout params; the view is added by hand afterwards, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.button;
            // Each lookup searches only the root's descendants and casts the match to the declared
            // type, so a child with a matching id but a different widget class fails with
            // ClassCastException rather than being reported as missing.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.check_box_first;
            AppCompatCheckBox checkBoxFirst = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxFirst == null) {
                break missingId;
            }

            id = R.id.check_box_second;
            AppCompatCheckBox checkBoxSecond = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSecond == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.form_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.image_ribbon;
            // The subtitle is whichever TextView carries R.id.image_ribbon in this layout.
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            return new FormBinding((ConstraintLayout) rootView, button, editText, guideline,
                    topLayout, checkBoxFirst, checkBoxSecond, bottomLayout, titleView,
                    subtitleView);
        }
        // By this point id holds the failed lookup; for example, if only the second check box is
        // absent, the message ends with the resource name of R.id.check_box_second.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
