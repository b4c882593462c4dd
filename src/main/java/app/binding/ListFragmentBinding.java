/*
 * Binds the list_fragment layout: a frame root with a toolbar of title, close button and subtitle,
 * an included panel, a refreshable list and an empty-state text. inflate creates the tree and
 * calls bind. bind looks up eight children in order, with one exception: the panel view is handed
 * to IncludedBinding.bind and stored as that nested binding, not as a view. Any missing child ends
 * the chain, and bind throws with that child's resource name; otherwise the root is cast to
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView titleText;

    public final ImageButton closeButton;

    public final TextView subtitleText;

    public final RelativeLayout toolbar;

    /**
     * Holds the result of IncludedBinding.bind on the view with id panel, not the panel view
     * itself.
     */
    public final IncludedBinding panel;

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    public final SwipeRefreshLayout refreshLayout;

    private ListFragmentBinding(
        FrameLayout rootView,
        TextView titleText,
        ImageButton closeButton,
        TextView subtitleText,
        RelativeLayout toolbar,
        IncludedBinding panel,
        RecyclerView recyclerView,
        TextView emptyText,
        SwipeRefreshLayout refreshLayout
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The order of lookups is title, close button, subtitle, toolbar, panel, list, empty text,
     * refresh layout. The panel's nested bind runs between the toolbar and list lookups, before
     * the later views are checked.
     */
    public static ListFragmentBinding bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        id = R.id.list_fragment_title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.list_fragment_close_button;
        ImageButton closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton == null) {
            break missingId;
        }

        id = R.id.list_fragment_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.list_fragment_toolbar;
        RelativeLayout toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            break missingId;
        }

        id = R.id.panel;
        // The panel is fetched as a plain View and checked for null first, so a missing panel is
        // reported through the same message path as every other view.
        View panelView = ViewBindings.findChildViewById(view, id);
        if (panelView == null) {
            break missingId;
        }
        // Anything thrown by IncludedBinding.bind propagates out of this method directly and skips
        // the missing-view message below.
        IncludedBinding panel = IncludedBinding.bind(panelView);

        id = R.id.list_fragment_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.list_fragment_empty_text;
        TextView emptyText = ViewBindings.findChildViewById(view, id);
        if (emptyText == null) {
            break missingId;
        }

        // The refresh layout is looked up last. A layout missing only this view still runs every
        // earlier lookup and the nested panel bind before failing.
        id = R.id.refresh_layout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
        if (refreshLayout == null) {
            break missingId;
        }

        // The cast to FrameLayout happens only after all eight lookups succeed.
        return new ListFragmentBinding((FrameLayout) view, titleText, closeButton, subtitleText, toolbar, panel,
                recyclerView, emptyText, refreshLayout);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
