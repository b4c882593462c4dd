/*
 * Binds a RelativeLayout root holding a back ImageButton, a RecyclerView and a
 * NestedScrollableHost. It offers only bind, with no inflate, so callers must supply an already
 * inflated tree. bind resolves the children by id in order and reports the first missing one. It
 * also reuses the root itself as containerLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.utils.view.NestedScrollableHost;

public final class NestedRecyclerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollableHost scrollableHost;

    private NestedRecyclerBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
            @NonNull RelativeLayout containerLayout, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollableHost scrollableHost) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.scrollableHost = scrollableHost;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NestedRecyclerBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // id is not updated for containerLayout, because that step cannot break out of the block.
        missingId: {
            id = R.id.nested_recycler_back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.nested_recycler_back_button);
            if (backButton == null) {
                break missingId;
            }

            // containerLayout is the root cast, not a looked-up child, so it and getRoot return
            // the same object. The cast throws ClassCastException for a root that is not a
            // RelativeLayout.
            RelativeLayout containerLayout = (RelativeLayout) rootView;

            id = R.id.nested_recycler_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.nested_recycler_recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scrollable_host;
            NestedScrollableHost scrollableHost = ViewBindings.findChildViewById(rootView, R.id.scrollable_host);
            if (scrollableHost == null) {
                break missingId;
            }

            return new NestedRecyclerBinding((RelativeLayout) rootView, backButton, containerLayout,
                    recyclerView, scrollableHost);
        }
        // This is reached only through a break, so id holds the failed lookup: the back button,
        // recycler view or scrollable host id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
