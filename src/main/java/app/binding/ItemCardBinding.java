/*
 * Gives typed access to the button, image view and four text views inside a FrameLayout root built
 * from the item_card layout. inflate creates the tree and delegates to bind, which resolves six
 * children by id in a fixed order and throws on the first absent one. A returned binding therefore
 * has every field set. The fields are final and the constructor is private, so bind is the only
 * way to obtain an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    private ItemCardBinding(@NonNull FrameLayout rootView, @NonNull Button button,
            @NonNull TextView captionView, @NonNull TextView descriptionView,
            @NonNull ImageView iconView, @NonNull TextView subtitleView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.button = button;
        this.captionView = captionView;
        this.descriptionView = descriptionView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params for the root. Attachment happens
        // through addView, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // Lookups run button, title, subtitle, description, icon, caption. If several children are
        // absent, the one earliest in this order is named in the exception.
        missingId: {
            id = R.id.item_card_button;
            Button button = ViewBindings.findChildViewById(rootView, R.id.item_card_button);
            if (button == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.action_text;
            // subtitleView is resolved from R.id.action_text, so if that id is renamed in the
            // layout without changing this line, bind throws.
            TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.action_text);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.description_view;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, R.id.description_view);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.item_card_icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.item_card_icon_view);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.caption_view;
            TextView captionView = ViewBindings.findChildViewById(rootView, R.id.caption_view);
            if (captionView == null) {
                break missingId;
            }

            // Constructor arguments follow the parameter order, not the lookup order. The cast
            // assumes a FrameLayout root and throws ClassCastException otherwise.
            return new ItemCardBinding((FrameLayout) rootView, button, captionView, descriptionView,
                    iconView, subtitleView, titleView);
        }
        // getResourceName turns the numeric id into its package:type/entry form for a readable
        // message. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
