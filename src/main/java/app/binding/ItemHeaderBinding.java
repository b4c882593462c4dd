/*
 * Binds the item_header layout, a linear root holding an icon, a content layout, a header
 * constraint layout and two text views. inflate creates the tree, optionally attaches it, and
 * calls bind. bind resolves the five children by id in order and throws with the resource name of
 * the first one missing. Otherwise it casts the root to LinearLayout and stores all references in
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    /**
     * contentLayout is a LinearLayout child, separate from the root even though both share that
     * type; it is found by item_header_content_layout.
     */
    public final LinearLayout contentLayout;

    /**
     * headerLayout and the two texts are searched from the root like every other lookup, so the
     * order below is the only thing that links them.
     */
    public final ConstraintLayout headerLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    private ItemHeaderBinding(
        LinearLayout rootView,
        ImageView iconImage,
        LinearLayout contentLayout,
        ConstraintLayout headerLayout,
        TextView titleText,
        TextView subtitleText
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order is icon, content, header, title, subtitle. If the icon id is missing,
     * nothing else is searched and the message names item_header_icon_image.
     */
    public static ItemHeaderBinding bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        id = R.id.item_header_icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            break missingId;
        }

        id = R.id.item_header_content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = R.id.item_header_header_layout;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout == null) {
            break missingId;
        }

        id = R.id.item_header_title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.item_header_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        return new ItemHeaderBinding((LinearLayout) view, iconImage, contentLayout, headerLayout, titleText,
                subtitleText);
        }

        // id is always assigned before the first break, so it is defined on every path that
        // reaches this line.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below means the root is added to parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
