/*
 * Binds the progress_item layout, a constraint root holding a close button, message and title
 * texts, two buttons and a progress bar. inflate creates the tree and passes its root to bind.
 * bind finds six children by id and also stores the root itself as contentLayout, so that field
 * and getRoot() return the same view. A missing child stops the chain and makes bind throw with
 * its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ProgressItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton closeButton;

    public final TextView messageText;

    public final MaterialButton primaryButton;

    public final Button secondaryButton;

    public final ProgressBar progressBar;

    /**
     * Not found by id: bind sets it to the root view cast to ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    private ProgressItemBinding(
        ConstraintLayout rootView,
        ImageButton closeButton,
        TextView messageText,
        MaterialButton primaryButton,
        Button secondaryButton,
        ProgressBar progressBar,
        ConstraintLayout contentLayout,
        TextView titleText
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Several field names differ from their ids: closeButton uses action_row3_menu_button,
     * messageText uses description_view, titleText uses caption_view. An error message therefore
     * names the id, not the field.
     */
    public static ProgressItemBinding bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        id = R.id.action_row3_menu_button;
        ImageButton closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton == null) {
            break missingId;
        }

        id = R.id.description_view;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            break missingId;
        }

        // The primary button must be a MaterialButton; a plain Button under this id fails the
        // assignment's cast with ClassCastException.
        id = R.id.constraint_form_first_button;
        MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            break missingId;
        }

        id = R.id.constraint_form_second_button;
        Button secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            break missingId;
        }

        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            break missingId;
        }

        // This cast comes before the caption lookup. A root that is not a ConstraintLayout throws
        // ClassCastException after the first five lookups succeed, even when caption_view is also
        // missing.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        id = R.id.caption_view;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        return new ProgressItemBinding((ConstraintLayout) view, closeButton, messageText, primaryButton, secondaryButton,
                progressBar, contentLayout, titleText);
        }

        // Only a failed null check reaches this line, and id holds the id of that check.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterwards only if attachToParent is true.
        View root = inflater.inflate(R.layout.progress_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
