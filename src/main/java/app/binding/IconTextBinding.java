/*
 * Binds a LinearLayout row from the icon_text layout that holds an image view and a text view.
 * inflate creates the row unattached, adds it to the parent only on request, and passes it to
 * bind. bind finds both children by id and throws a NullPointerException naming the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView textView;

    private IconTextBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the row itself rather than the parent, so bind receives the right
        // view; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.icon_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.icon_text_icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.icon_text_text_view;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new IconTextBinding((LinearLayout) rootView, iconView, textView);
        }
        // For a row that has the icon but no text view, id is R.id.icon_text_text_view here, so
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
