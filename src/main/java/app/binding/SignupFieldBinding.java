/*
 * Binds a ConstraintLayout root to four typed children: a title TextView, a TextInputLayout, a
 * TextInputEditText and a helper TextView. Only bind is offered, so callers supply an already
 * inflated tree. bind checks the ids in turn and throws naming the first missing one; otherwise it
 * returns a holder with final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignupFieldBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView helperView;

    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView titleView;

    private SignupFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextView helperView,
            @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.helperView = helperView;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignupFieldBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // The order is helper, edit text, input layout, title. If both the edit text and the
        // layout are absent, the edit text id is the one reported.
        missingId: {
            id = R.id.signup_field_helper_view;
            TextView helperView = ViewBindings.findChildViewById(rootView, R.id.signup_field_helper_view);
            if (helperView == null) {
                break missingId;
            }

            id = R.id.signup_field_input_edit_text;
            // The edit text is looked up from the root, not from inside inputLayout, so it is
            // found at any depth below the root.
            TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, R.id.signup_field_input_edit_text);
            if (inputEditText == null) {
                break missingId;
            }

            id = R.id.signup_field_input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.signup_field_input_layout);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.signup_field_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.signup_field_title_view);
            if (titleView == null) {
                break missingId;
            }

            // This casts to ConstraintLayout and throws ClassCastException for any other root
            // type.
            return new SignupFieldBinding((ConstraintLayout) rootView, helperView, inputEditText,
                    inputLayout, titleView);
        }
        // This is reached only by a break, so id is one of the four signup_field ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
