/*
 * Holds typed references to a button, an image view and two text views found beneath a root view
 * that the caller has already inflated, because the class offers bind but no inflate. bind
 * resolves each child by ID once and passes them all to the private constructor. The resulting
 * fields are final, so callers read them directly instead of repeating findViewById. getRoot hands
 * back the same view that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonImageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    private ButtonImageBinding(@NonNull View rootView, @NonNull Button button,
            @NonNull AppCompatImageView icon, @NonNull TextView title,
            @NonNull TextView description) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonImageBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing ID is reported by name.
        int id;
        // The labeled block lets any failed lookup jump straight past the return statement. That
        // leaves id holding the ID that was not found, so the code after the block can name it.
        missingId: {
            id = R.id.button_image_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.badge_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.button_image_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            return new ButtonImageBinding(rootView, button, icon, title, description);
        }
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // message. The error is thrown as a NullPointerException, so a layout lacking any of the
        // four views fails at bind time rather than on first use of a field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
