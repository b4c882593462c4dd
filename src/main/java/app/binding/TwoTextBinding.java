/*
 * Wraps an already inflated view and exposes its two text views, found by ID beneath it, as final
 * fields. There is no inflate, so the caller supplies the root. The root is kept as a plain View,
 * so any root type is accepted.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private TwoTextBinding(@NonNull View rootView, @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing ID is reported by name.
        int id;
        missingId: {
            // primary_text is checked first, so if both views are absent the message names
            // primary_text. secondary_text is reported only once the first view exists.
            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new TwoTextBinding(rootView, primaryText, secondaryText);
        }
        // id holds the ID from whichever lookup failed, and its resource name becomes part of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
