/*
 * Wraps the checkable_item layout in a binding that exposes its check box, icon, button, label and
 * detail text alongside an inner content layout. inflate creates the view tree and passes its root
 * to bind. bind finds six children by id in a fixed order, then casts the root to ConstraintLayout
 * and stores everything in final fields. If any child is absent, the lookup chain stops and bind
 * throws with that child's resource name, so a caller never gets a binding with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckableItemBinding implements ViewBinding {
    /**
     * Distinct from contentLayout: this is the view passed to bind, while contentLayout is a child
     * found by id beneath it.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final MaterialCheckBox checkBox;

    public final AppCompatImageView iconImage;

    public final AppCompatButton actionButton;

    public final AppCompatTextView labelText;

    public final TextView detailText;

    private CheckableItemBinding(
        ConstraintLayout rootView,
        ConstraintLayout contentLayout,
        MaterialCheckBox checkBox,
        AppCompatImageView iconImage,
        AppCompatButton actionButton,
        AppCompatTextView labelText,
        TextView detailText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.labelText = labelText;
        this.detailText = detailText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CheckableItemBinding bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        // Each step assigns id before searching, so when a null check breaks out, id still holds
        // the id that was just tried. The code after the block depends on this to report the right
        // view.
        id = R.id.checkable_item_content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = R.id.checkable_item_check_box;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox == null) {
            break missingId;
        }

        // The icon, label and detail views are found by ids without the checkable_item prefix;
        // only these exact ids are searched, so renaming one in the layout breaks bind.
        id = R.id.icon_image;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            break missingId;
        }

        id = R.id.checkable_item_action_button;
        AppCompatButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            break missingId;
        }

        id = R.id.label_text;
        AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            break missingId;
        }

        id = R.id.detail_text;
        TextView detailText = ViewBindings.findChildViewById(view, id);
        if (detailText == null) {
            break missingId;
        }

        return new CheckableItemBinding((ConstraintLayout) view, contentLayout, checkBox, iconImage, actionButton,
                labelText, detailText);
        }

        // getResourceName returns the package-qualified form "package:type/entry". A missing check
        // box therefore yields the fixed prefix followed by a name ending in
        // id/checkable_item_check_box.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only when attachToParent is true, and parent cannot be null
        // in that case.
        View root = inflater.inflate(R.layout.checkable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
