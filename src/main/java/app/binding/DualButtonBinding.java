/*
 * Holds typed references to the two MaterialButton children of a ConstraintLayout root, so callers
 * can reach them without repeated findViewById calls. inflate builds the view tree from the
 * dual_button1 layout and hands it to bind. bind looks up each child by id and throws on the first
 * one absent. Only after both lookups succeed does it construct the holder, whose final fields and
 * getRoot then never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DualButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton negativeButton;

    @NonNull
    public final MaterialButton positiveButton;

    private DualButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater give the root layout params
        // from the parent, while attachment is left to the explicit addView below. parent must be
        // non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.dual_button1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualButtonBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // Each break leaves this block with id still naming the lookup that just failed, so only
        // the first missing button is reported.
        missingId: {
            id = R.id.negative_button;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, R.id.negative_button);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positive_button;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, R.id.positive_button);
            if (positiveButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new DualButtonBinding((ConstraintLayout) rootView, negativeButton,
                    positiveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
