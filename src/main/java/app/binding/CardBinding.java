/*
 * Binds a MaterialCardView card to its button, image, title and subtitle views, plus a nested
 * SeekBarFormBinding for its content child. Only bind is offered, so the caller must supply the
 * card view itself. bind looks up each child by id in a fixed order and binds the content subtree
 * as soon as it is found. It throws a NullPointerException naming the first id that yields no
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final SeekBarFormBinding content;

    @NonNull
    public final Button button;

    /**
     * Refers to the same object as the root view; getRoot returns that object as well.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    private CardBinding(@NonNull MaterialCardView rootView, @NonNull SeekBarFormBinding content,
            @NonNull Button button, @NonNull MaterialCardView cardView,
            @NonNull ImageView image, @NonNull TextView titleView,
            @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.content = content;
        this.button = button;
        this.cardView = cardView;
        this.image = image;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // If the content view lacks any of its own required children, this nested bind throws
            // first and names that inner id, before the card's later ids are checked.
            SeekBarFormBinding binding_content = SeekBarFormBinding.bind(content);
            id = R.id.card_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The card is the root itself, not a child, because findChildViewById only searches
            // below rootView; a root that is not a MaterialCardView fails here with
            // ClassCastException.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = R.id.empty_label;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.card_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.card_subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            return new CardBinding((MaterialCardView) rootView, binding_content, button, cardView,
                    image, titleView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
