/*
 * Holds typed references to the button, relative layout and icon inside the LinearLayout panel
 * built from the button_panel layout. inflate creates the layout without attaching it, adds it to
 * the parent only on request, then hands the new root to bind. bind looks up each child by id and
 * builds the binding only when all three are found; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to LinearLayout, so a root of any other type fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final AppCompatImageView icon;

    private ButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull RelativeLayout relativeLayout, @NonNull AppCompatImageView icon) {
        this.rootView = rootView;
        this.button = button;
        this.relativeLayout = relativeLayout;
        this.icon = icon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root itself rather than the parent, which
        // is the view bind needs; attaching is done by hand below, so attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.button_panel_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.button_panel_relative_layout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.button_panel_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new ButtonPanelBinding((LinearLayout) rootView, button, relativeLayout, icon);
        }
        // id still holds the lookup that failed, for example R.id.button_panel_relative_layout
        // when the button was found but the relative layout was not, so the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
