/*
 * Binds a layout item holding an icon and a label. There is no inflate, so callers inflate the
 * view themselves and pass it to bind, which looks up the two children and wraps them together
 * with the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView labelText;

    /**
     * Kept as a plain View, so bind never casts the root; a root that is not a ViewGroup has no
     * children to search, so its first lookup returns null and throws.
     */
    @NonNull
    private final View root;

    private ImageTextItemBinding(
            @NonNull final View root,
            @NonNull final AppCompatImageView iconImage,
            @NonNull final TextView labelText
    ) {
        this.root = root;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull final View root) {
        // The icon comes from badge_icon and the label from button_image_title; if both are
        // missing, the icon's NullPointerException is the one raised.
        final int iconImageId = R.id.badge_icon;
        final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(root, iconImageId);
        if (iconImage == null) {
            throw new NullPointerException(missingView(root, iconImageId));
        }
        final int labelTextId = R.id.button_image_title;
        final TextView labelText = (TextView) ViewBindings.findChildViewById(root, labelTextId);
        if (labelText == null) {
            throw new NullPointerException(missingView(root, labelTextId));
        }
        return new ImageTextItemBinding(root, iconImage, labelText);
    }

    @NonNull
    private static String missingView(@NonNull final View root, final int id) {
        final String name = root.getResources().getResourceName(id);
        return "Missing required view with ID: " + name;
    }
}
