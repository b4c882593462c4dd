/*
 * Binds a ConstraintLayout root to a title TextView, a helper TextView, a TextInputLayout and a
 * TextInputEditText. There is no inflate, so the caller passes an inflated tree to bind. bind
 * checks the four ids in order and throws on the first absent one. The resulting holder has final,
 * non-null fields.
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

public final class TextInputFormBinding implements ViewBinding {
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

    private TextInputFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView helperView,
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
    public static TextInputFormBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // The order is helper, edit text, input layout, title. Only the first missing id appears
        // in the exception.
        missingId: {
            // Unlike the other three, helper_view has no text_input_form prefix. Resource ids with
            // the same name share one R.id value, so any other layout's helper_view matches too.
            id = R.id.helper_view;
            TextView helperView = ViewBindings.findChildViewById(rootView, R.id.helper_view);
            if (helperView == null) {
                break missingId;
            }

            id = R.id.text_input_form_input_edit_text;
            // The edit text is searched from the root at any depth, not only inside inputLayout.
            TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, R.id.text_input_form_input_edit_text);
            if (inputEditText == null) {
                break missingId;
            }

            id = R.id.text_input_form_input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.text_input_form_input_layout);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.text_input_form_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.text_input_form_title_view);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new TextInputFormBinding((ConstraintLayout) rootView, helperView, inputEditText, inputLayout, titleView);
        }
        // id here is whichever lookup broke out, and getResourceName gives its package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
