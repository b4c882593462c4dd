/*
 * Binds the button_panel2 layout to typed view references. inflate builds the view tree and hands
 * its root to bind. bind looks up six required descendants by ID, wraps the progress_bar view in a
 * nested ContainerFrameBinding, and only then calls the private constructor. Every lookup must
 * succeed before an instance exists, so each public field is non-null from the start, and getRoot
 * returns the ConstraintLayout at the top of the tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding2 implements ViewBinding {
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Nested binding over the view with ID progress_bar; ContainerFrameBinding.bind resolves that
     * view's own children, not this class.
     */
    @NonNull
    public final ContainerFrameBinding footer;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    private final ConstraintLayout root;

    private ButtonPanelBinding2(
            @NonNull final ConstraintLayout root,
            @NonNull final Button primaryButton,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final ContainerFrameBinding footer,
            @NonNull final TextView descriptionText,
            @NonNull final ImageButton closeButton
    ) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footer = footer;
        this.descriptionText = descriptionText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from its XML layout attributes
     * until a caller adds it to a container.
     */
    @NonNull
    public static ButtonPanelBinding2 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding2 inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The parent is passed only so the inflater can build matching LayoutParams; attaching is
        // done by hand below, so a true flag needs a non-null parent or addView throws.
        final View root = inflater.inflate(R.layout.button_panel2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding2 bind(@NonNull final View root) {
        // Lookups run in this fixed order among the root's descendants, not the root itself; the
        // first absent ID throws NullPointerException naming it, and a view of the wrong class
        // fails the cast instead.
        final int primaryButtonId = R.id.primary_button;
        final Button primaryButton = (Button) ViewBindings.findChildViewById(root, primaryButtonId);
        if (primaryButton == null) {
            throw new NullPointerException(missingView(root, primaryButtonId));
        }
        final int titleTextId = R.id.title_text;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(root, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingView(root, titleTextId));
        }
        final int subtitleTextId = R.id.button_panel2_subtitle_text;
        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException(missingView(root, subtitleTextId));
        }
        // The footer is fetched as a plain View and null-checked first, then
        // ContainerFrameBinding.bind may throw in turn if its own children are missing.
        final int footerId = R.id.progress_bar;
        final View footerView = ViewBindings.findChildViewById(root, footerId);
        if (footerView == null) {
            throw new NullPointerException(missingView(root, footerId));
        }
        final ContainerFrameBinding footer = ContainerFrameBinding.bind(footerView);
        // The description text and close button come from the image_ribbon and next_button IDs, so
        // edits to the layout must keep those IDs, whatever the field names say.
        final int descriptionTextId = R.id.image_ribbon;
        final TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, descriptionTextId);
        if (descriptionText == null) {
            throw new NullPointerException(missingView(root, descriptionTextId));
        }
        final int closeButtonId = R.id.next_button;
        final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(root, closeButtonId);
        if (closeButton == null) {
            throw new NullPointerException(missingView(root, closeButtonId));
        }
        // The root cast requires the layout's top element to be a ConstraintLayout; any other root
        // throws ClassCastException here, after all child lookups have passed.
        return new ButtonPanelBinding2(
                (ConstraintLayout) root,
                primaryButton,
                titleText,
                subtitleText,
                footer,
                descriptionText,
                closeButton
        );
    }

    @NonNull
    private static String missingView(@NonNull final View root, final int id) {
        // getResourceName returns the package:type/entry form, so a missing title view yields a
        // message ending in ":id/title_text"; an ID unknown to root's resources throws
        // Resources.NotFoundException instead.
        final String name = root.getResources().getResourceName(id);
        return "Missing required view with ID: " + name;
    }
}
