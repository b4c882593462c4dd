/*
 * Binds the coordinator layout's spacer, RecyclerView, toolbar and footer, wrapping the footer in
 * a ContainerFrameBinding. Both inflate overloads end in bind. bind resolves the children in the
 * order spacer, list, footer, toolbar and builds the binding only when all of them are present.
 * The first missing id is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final View spacer;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the binding built from the footer child, not the footer view itself.
     */
    @NonNull
    public final ContainerFrameBinding includedBinding;

    @NonNull
    public final Toolbar toolbar;

    private CoordinatorBinding(@NonNull CoordinatorLayout rootView, @NonNull View spacer,
            @NonNull RecyclerView recyclerView, @NonNull ContainerFrameBinding includedBinding,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.spacer = spacer;
        this.recyclerView = recyclerView;
        this.includedBinding = includedBinding;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the view is created detached and no parent-generated
        // layout params are applied to its root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root instead of the parent; attaching is
        // done below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.coordinator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.content_recycler_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.footer;
            // The footer is found as a plain View and only then handed to
            // ContainerFrameBinding.bind; the field keeps the result of that call.
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            ContainerFrameBinding binding_includedBinding = ContainerFrameBinding.bind(includedBinding);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new CoordinatorBinding((CoordinatorLayout) rootView, spacer, recyclerView,
                    binding_includedBinding, toolbar);
        }
        // id is the last value assigned, so a toolbar that is missing after the other three
        // resolve is reported as R.id.toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
