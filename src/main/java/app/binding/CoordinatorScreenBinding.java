/*
 * Binds the coordinator_screen layout, whose root is a CoordinatorLayout. inflate builds the tree
 * and passes its root to bind. bind resolves twelve descendants by ID, wraps the title_bar, footer
 * and coordinator_screen_content views in FilterFormBinding2, ContainerFrameBinding and
 * RangeFieldsBinding, and then calls the private constructor. The root is stored twice, as the
 * private field behind getRoot and as the public coordinatorRoot, and both always refer to one
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorScreenBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    /**
     * Nested binding over the title_bar view; its children are resolved by
     * FilterFormBinding2.bind.
     */
    @NonNull
    public final FilterFormBinding2 titleBar;

    /**
     * Filled from the close_button ID despite the field name, so layout edits must keep that ID.
     */
    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ContainerFrameBinding footer;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final TextView bodyText;

    /**
     * Nested binding for the coordinator_screen_content view, resolved through RangeFieldsBinding.
     */
    @NonNull
    public final RangeFieldsBinding content;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final Button submitButton;

    /**
     * Always the same reference as root, since bind passes the one cast view for both constructor
     * arguments.
     */
    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    private final CoordinatorLayout root;

    /**
     * Private, so every instance comes from bind after all twelve lookups and the root cast have
     * succeeded.
     */
    private CoordinatorScreenBinding(
            @NonNull final CoordinatorLayout root,
            @NonNull final Button actionButton,
            @NonNull final ImageButton backButton,
            @NonNull final TextView titleText,
            @NonNull final FilterFormBinding2 titleBar,
            @NonNull final ImageButton menuButton,
            @NonNull final ContainerFrameBinding footer,
            @NonNull final ImageButton shareButton,
            @NonNull final TextView bodyText,
            @NonNull final RangeFieldsBinding content,
            @NonNull final NestedScrollView scrollView,
            @NonNull final TextView emptyText,
            @NonNull final Button submitButton,
            @NonNull final CoordinatorLayout coordinatorRoot
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.menuButton = menuButton;
        this.footer = footer;
        this.shareButton = shareButton;
        this.bodyText = bodyText;
        this.content = content;
        this.scrollView = scrollView;
        this.emptyText = emptyText;
        this.submitButton = submitButton;
        this.coordinatorRoot = coordinatorRoot;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from its XML attributes until it
     * is added to a container.
     */
    @NonNull
    public static CoordinatorScreenBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorScreenBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The parent only supplies LayoutParams; attaching happens below, and a true flag with a
        // null parent throws at addView.
        final View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorScreenBinding bind(@NonNull final View root) {
        // actionButton comes from the apply_button ID; lookups proceed in this order, and the
        // first absent ID throws NullPointerException carrying its resource name.
        final int actionButtonId = R.id.apply_button;
        final Button actionButton = (Button) ViewBindings.findChildViewById(root, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException(missingView(root, actionButtonId));
        }
        final int backButtonId = R.id.back_button;
        final ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, backButtonId);
        if (backButton == null) {
            throw new NullPointerException(missingView(root, backButtonId));
        }
        final int titleTextId = R.id.coordinator_screen_title_text;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(root, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingView(root, titleTextId));
        }
        final int titleBarId = R.id.title_bar;
        // title_bar is fetched as a plain View and null-checked before FilterFormBinding2.bind,
        // which can fail on its own missing children.
        final View titleBarView = ViewBindings.findChildViewById(root, titleBarId);
        if (titleBarView == null) {
            throw new NullPointerException(missingView(root, titleBarId));
        }
        final FilterFormBinding2 titleBar = FilterFormBinding2.bind(titleBarView);
        final int menuButtonId = R.id.close_button;
        final ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(root, menuButtonId);
        if (menuButton == null) {
            throw new NullPointerException(missingView(root, menuButtonId));
        }
        final int footerId = R.id.footer;
        // The footer view is found by the footer ID and handed to ContainerFrameBinding.bind only
        // after the null check.
        final View footerView = ViewBindings.findChildViewById(root, footerId);
        if (footerView == null) {
            throw new NullPointerException(missingView(root, footerId));
        }
        final ContainerFrameBinding footer = ContainerFrameBinding.bind(footerView);
        final int shareButtonId = R.id.share_button;
        final ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(root, shareButtonId);
        if (shareButton == null) {
            throw new NullPointerException(missingView(root, shareButtonId));
        }
        final int bodyTextId = R.id.body_text;
        final TextView bodyText = (TextView) ViewBindings.findChildViewById(root, bodyTextId);
        if (bodyText == null) {
            throw new NullPointerException(missingView(root, bodyTextId));
        }
        final int contentId = R.id.coordinator_screen_content;
        // The content view is checked here, then RangeFieldsBinding.bind resolves its inner fields
        // and may throw on its own.
        final View contentView = ViewBindings.findChildViewById(root, contentId);
        if (contentView == null) {
            throw new NullPointerException(missingView(root, contentId));
        }
        final RangeFieldsBinding content = RangeFieldsBinding.bind(contentView);
        final int scrollViewId = R.id.scroll_view;
        // A view found under scroll_view that is not a NestedScrollView throws ClassCastException
        // rather than the missing-view NullPointerException.
        final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException(missingView(root, scrollViewId));
        }
        final int emptyTextId = R.id.empty_text;
        final TextView emptyText = (TextView) ViewBindings.findChildViewById(root, emptyTextId);
        if (emptyText == null) {
            throw new NullPointerException(missingView(root, emptyTextId));
        }
        final int submitButtonId = R.id.coordinator_screen_submit_button;
        final Button submitButton = (Button) ViewBindings.findChildViewById(root, submitButtonId);
        if (submitButton == null) {
            throw new NullPointerException(missingView(root, submitButtonId));
        }
        // The root view itself is also exposed as coordinatorRoot.
        final CoordinatorLayout coordinatorRoot = (CoordinatorLayout) root;
        // coordinatorRoot goes in as both the first and the last argument, so getRoot and the
        // public field agree; a root that is not a CoordinatorLayout has already failed the cast
        // above.
        return new CoordinatorScreenBinding(
                coordinatorRoot,
                actionButton,
                backButton,
                titleText,
                titleBar,
                menuButton,
                footer,
                shareButton,
                bodyText,
                content,
                scrollView,
                emptyText,
                submitButton,
                coordinatorRoot
        );
    }

    @NonNull
    private static String missingView(@NonNull final View root, final int id) {
        // getResourceName yields the package:id/entry form for the message, and throws
        // Resources.NotFoundException if the ID is unknown to root's resources.
        final String name = root.getResources().getResourceName(id);
        return "Missing required view with ID: " + name;
    }
}
