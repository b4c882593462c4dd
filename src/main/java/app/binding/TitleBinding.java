/*
 * Binds the title layout, whose ConstraintLayout root is exposed both as the root and as
 * container, with one TextView child. inflate creates the layout unattached, adds it to the parent
 * only on request, and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, so changes made through either reference affect one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleView;

    private TitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root that bind casts; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        // The root view itself doubles as the container.
        ConstraintLayout container = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.title_title_view;
            // The root cast above runs first, so a wrong root type throws ClassCastException
            // before this single lookup; if the child is absent, the message names
            // R.id.title_title_view.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new TitleBinding((ConstraintLayout) rootView, container, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
