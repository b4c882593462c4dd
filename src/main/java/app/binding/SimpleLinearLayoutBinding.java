/*
 * Binds the simple_linear_layout layout, whose only exposed view is its LinearLayout root; inflate
 * builds and optionally attaches the tree, and bind checks and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SimpleLinearLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private SimpleLinearLayoutBinding(@NonNull final LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SimpleLinearLayoutBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Parent is used only for LayoutParams here; attaching is done below and needs a non-null
        // parent when the flag is true.
        final View root = inflater.inflate(R.layout.simple_linear_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleLinearLayoutBinding bind(@NonNull final View root) {
        // A null root throws NullPointerException with message rootView; a root that is not a
        // LinearLayout throws ClassCastException at the cast.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        return new SimpleLinearLayoutBinding((LinearLayout) root);
    }
}
