/*
 * Binds the four_text layout, a ConstraintLayout root with four TextViews. Only the three-argument
 * inflate exists; it inflates with the parent used for layout params, attaches by hand if asked,
 * and passes the root to bind. bind checks each TextView ID in turn before calling the private
 * constructor, so an instance never holds a null view.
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

public final class FourTextBinding implements ViewBinding {
    /**
     * Filled from the body_view ID, not a title-named one.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Filled from the footer_view ID.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Filled from the header_view ID.
     */
    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    @NonNull
    private final ConstraintLayout root;

    private FourTextBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final TextView valueText,
            @NonNull final TextView captionText
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FourTextBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The parent only supplies LayoutParams here; a true flag with a null parent throws at
        // addView below.
        final View root = inflater.inflate(R.layout.four_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FourTextBinding bind(@NonNull final View root) {
        // Field names do not follow the IDs: titleText comes from body_view, subtitleText from
        // footer_view and valueText from header_view. A layout change must update the ID used
        // here, not the field name. The first missing ID throws NullPointerException naming it.
        final int titleTextId = R.id.body_view;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(root, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingView(root, titleTextId));
        }
        final int subtitleTextId = R.id.footer_view;
        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException(missingView(root, subtitleTextId));
        }
        final int valueTextId = R.id.header_view;
        final TextView valueText = (TextView) ViewBindings.findChildViewById(root, valueTextId);
        if (valueText == null) {
            throw new NullPointerException(missingView(root, valueTextId));
        }
        final int captionTextId = R.id.four_text_caption_text;
        final TextView captionText = (TextView) ViewBindings.findChildViewById(root, captionTextId);
        if (captionText == null) {
            throw new NullPointerException(missingView(root, captionTextId));
        }
        // The root cast requires a ConstraintLayout at the top of four_text; any other root throws
        // ClassCastException once all four lookups have passed.
        return new FourTextBinding(
                (ConstraintLayout) root,
                titleText,
                subtitleText,
                valueText,
                captionText
        );
    }

    @NonNull
    private static String missingView(@NonNull final View root, final int id) {
        // The message carries the full resource name, and an ID unknown to root's resources throws
        // Resources.NotFoundException instead.
        final String name = root.getResources().getResourceName(id);
        return "Missing required view with ID: " + name;
    }
}
