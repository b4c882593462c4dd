/*
 * Binds the coordinator_screen2 layout: a coordinator root holding a container, title and subtitle
 * texts, an action text, a bottom sheet with a handle, a nested scroll view and a footer. inflate
 * creates the tree and passes the root to bind. bind performs ten id lookups in order and stops at
 * the first one that fails. On success it builds the binding with the root passed in twice, once
 * as the root view and once as coordinatorLayout. On failure it converts the last id it tried into
 * a resource name and throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorScreenBinding2 implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as coordinatorLayout, because bind passes the
     * cast view for both.
     */
    private final CoordinatorLayout rootView;

    public final FrameLayout container;

    public final View divider;

    public final TextView titleText;

    public final View separator;

    public final TextView subtitleText;

    public final TextView actionText;

    public final FrameLayout bottomSheet;

    public final View handle;

    public final NestedScrollView scrollView;

    public final TextView footerText;

    /**
     * Not looked up by id: it is the root cast a second time, so code using this field and code
     * using getRoot() act on one view.
     */
    public final CoordinatorLayout coordinatorLayout;

    private CoordinatorScreenBinding2(
        CoordinatorLayout rootView,
        FrameLayout container,
        View divider,
        TextView titleText,
        View separator,
        TextView subtitleText,
        TextView actionText,
        FrameLayout bottomSheet,
        View handle,
        NestedScrollView scrollView,
        TextView footerText,
        CoordinatorLayout coordinatorLayout
    ) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.bottomSheet = bottomSheet;
        this.handle = handle;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The order of lookups decides which id a failure reports. For example, if both the handle and
     * the footer are missing, only R.id.handle is named, since the search stops before the footer.
     */
    public static CoordinatorScreenBinding2 bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        id = R.id.coordinator_screen2_container;
        FrameLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            break missingId;
        }

        id = R.id.coordinator_screen2_divider;
        // divider, separator and handle are held as plain View, so any view class carrying these
        // ids satisfies the lookup; only their presence is checked.
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.coordinator_screen2_title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        // The ids from separator through scroll_view have no screen prefix. Another layout using
        // the same names does not affect this search, because lookups only look under the view
        // passed to bind.
        id = R.id.separator;
        View separator = ViewBindings.findChildViewById(view, id);
        if (separator == null) {
            break missingId;
        }

        id = R.id.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.action_text;
        TextView actionText = ViewBindings.findChildViewById(view, id);
        if (actionText == null) {
            break missingId;
        }

        id = R.id.bottom_sheet;
        FrameLayout bottomSheet = ViewBindings.findChildViewById(view, id);
        if (bottomSheet == null) {
            break missingId;
        }

        id = R.id.handle;
        View handle = ViewBindings.findChildViewById(view, id);
        if (handle == null) {
            break missingId;
        }

        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            break missingId;
        }

        id = R.id.coordinator_screen2_footer_text;
        TextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            break missingId;
        }

        // This cast and the one in the constructor call both throw ClassCastException if the root
        // is not a CoordinatorLayout. That happens only after all ten children have been found.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        return new CoordinatorScreenBinding2((CoordinatorLayout) view, container, divider, titleText, separator,
                subtitleText, actionText, bottomSheet, handle, scrollView, footerText, coordinatorLayout);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CoordinatorScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached; parent, if given, only shapes the root's layout
        // parameters unless attachToParent adds it below.
        View root = inflater.inflate(R.layout.coordinator_screen2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
