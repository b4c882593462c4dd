/*
 * Gives typed access to the detail_scroll2 layout: a nested scroll root holding a header, a card,
 * a list, an avatar, a name and a detail text. inflate builds the tree and calls bind. bind looks
 * up seven children under the root in a fixed order, then casts the root to NestedScrollView and
 * passes everything to the private constructor. A missing child stops the lookups and makes bind
 * throw with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScrollBinding2 implements ViewBinding {
    private final NestedScrollView rootView;

    public final TextView headerText;

    /**
     * Filled from the view with id card_image_subtitle_text, and card from card_image_card_view.
     * Both ids must therefore be present under this layout's root for bind to succeed.
     */
    public final TextView footerText;

    public final CardView card;

    /**
     * Only a reference to the list is kept here; the binding does nothing else with it.
     */
    public final RecyclerView recyclerView;

    public final ImageView avatar;

    public final TextView nameText;

    public final TextView detailText;

    private DetailScrollBinding2(
        NestedScrollView rootView,
        TextView headerText,
        TextView footerText,
        CardView card,
        RecyclerView recyclerView,
        ImageView avatar,
        TextView nameText,
        TextView detailText
    ) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.footerText = footerText;
        this.card = card;
        this.recyclerView = recyclerView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * The header is found first and the detail text last. When several views are missing, the
     * error names the earliest one in this order, for example header_text over avatar.
     */
    public static DetailScrollBinding2 bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        id = R.id.header_text;
        TextView headerText = ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            break missingId;
        }

        id = R.id.card_image_subtitle_text;
        TextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            break missingId;
        }

        id = R.id.card_image_card_view;
        CardView card = ViewBindings.findChildViewById(view, id);
        if (card == null) {
            break missingId;
        }

        // A view found under this id that is not a RecyclerView fails the assignment's cast with
        // ClassCastException, not with the missing-view message.
        id = R.id.detail_scroll2_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.avatar;
        ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar == null) {
            break missingId;
        }

        id = R.id.detail_scroll2_name_text;
        TextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.detail_scroll2_detail_text;
        TextView detailText = ViewBindings.findChildViewById(view, id);
        if (detailText == null) {
            break missingId;
        }

        // The root itself is never searched for by id; it must simply be a NestedScrollView, or
        // this cast throws.
        return new DetailScrollBinding2((NestedScrollView) view, headerText, footerText, card, recyclerView,
                avatar, nameText, detailText);
        }

        // Reached only through a break, with id holding the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailScrollBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate always finishes with bind, so a layout lacking any of the seven ids fails here,
        // not later at first use.
        View root = inflater.inflate(R.layout.detail_scroll2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
