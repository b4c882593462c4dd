/*
 * Binds the swipe_reveal_item layout, whose root is a SwipeRevealLayout holding icons, a check
 * box, a thumbnail with a badge, title, subtitle, time and status texts, and action, content and
 * footer layouts. inflate creates the tree and calls bind. bind runs fourteen id lookups in a
 * fixed order and also stores the cast root as swipeLayout. The first lookup that returns null
 * stops the chain, and bind throws with that id's resource name. Otherwise the private constructor
 * receives every reference, with the root passed twice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class SwipeRevealItemBinding implements ViewBinding {
    /**
     * The same object as swipeLayout, because bind passes the one cast view for both.
     */
    private final SwipeRevealLayout rootView;

    public final ImageView leadingIcon;

    public final FrameLayout iconContainer;

    public final CheckBox checkBox;

    public final RoundedImageView thumbnail;

    public final ImageView thumbnailBadge;

    public final TextView titleText;

    public final LinearLayout actionsLayout;

    /**
     * Not looked up by id; it is the root view cast to SwipeRevealLayout.
     */
    public final SwipeRevealLayout swipeLayout;

    public final TextView subtitleText;

    public final ConstraintLayout contentLayout;

    public final TextView timeText;

    public final TextView statusText;

    public final ImageView statusIcon;

    public final LinearLayout footerLayout;

    public final ImageView trailingIcon;

    private SwipeRevealItemBinding(
        SwipeRevealLayout rootView,
        ImageView leadingIcon,
        FrameLayout iconContainer,
        CheckBox checkBox,
        RoundedImageView thumbnail,
        ImageView thumbnailBadge,
        TextView titleText,
        LinearLayout actionsLayout,
        SwipeRevealLayout swipeLayout,
        TextView subtitleText,
        ConstraintLayout contentLayout,
        TextView timeText,
        TextView statusText,
        ImageView statusIcon,
        LinearLayout footerLayout,
        ImageView trailingIcon
    ) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.iconContainer = iconContainer;
        this.checkBox = checkBox;
        this.thumbnail = thumbnail;
        this.thumbnailBadge = thumbnailBadge;
        this.titleText = titleText;
        this.actionsLayout = actionsLayout;
        this.swipeLayout = swipeLayout;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.footerLayout = footerLayout;
        this.trailingIcon = trailingIcon;
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order runs leading icon, icon container, check box, thumbnail, badge, title,
     * actions, subtitle, content, time, status text, status icon, footer, trailing icon. A missing
     * id later in this list is reported only when every earlier one is present.
     */
    public static SwipeRevealItemBinding bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        id = R.id.swipe_reveal_item_leading_icon;
        ImageView leadingIcon = ViewBindings.findChildViewById(view, id);
        if (leadingIcon == null) {
            break missingId;
        }

        id = R.id.icon_container;
        FrameLayout iconContainer = ViewBindings.findChildViewById(view, id);
        if (iconContainer == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_check_box;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_thumbnail;
        // findChildViewById returns whatever view carries the id, and assigning it to a
        // RoundedImageView local casts it. A plain ImageView under this id therefore throws
        // ClassCastException instead of the missing-view message.
        RoundedImageView thumbnail = ViewBindings.findChildViewById(view, id);
        if (thumbnail == null) {
            break missingId;
        }

        id = R.id.thumbnail_badge;
        ImageView thumbnailBadge = ViewBindings.findChildViewById(view, id);
        if (thumbnailBadge == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.actions_layout;
        LinearLayout actionsLayout = ViewBindings.findChildViewById(view, id);
        if (actionsLayout == null) {
            break missingId;
        }

        // This cast sits between the seventh and eighth lookups. A root of another type throws
        // ClassCastException once the first seven children are found, whether or not the remaining
        // seven exist.
        SwipeRevealLayout swipeLayout = (SwipeRevealLayout) view;
        id = R.id.swipe_reveal_item_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_time_text;
        TextView timeText = ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_status_text;
        TextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_status_icon;
        ImageView statusIcon = ViewBindings.findChildViewById(view, id);
        if (statusIcon == null) {
            break missingId;
        }

        id = R.id.swipe_reveal_item_footer_layout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            break missingId;
        }

        // The trailing icon is found by main_screen_status_icon, and the status icon by
        // swipe_reveal_item_status_icon. The two fields hold two separate views.
        id = R.id.main_screen_status_icon;
        ImageView trailingIcon = ViewBindings.findChildViewById(view, id);
        if (trailingIcon == null) {
            break missingId;
        }

        // The root appears twice in this call, first as rootView and again through swipeLayout;
        // both refer to one view.
        return new SwipeRevealItemBinding((SwipeRevealLayout) view, leadingIcon, iconContainer, checkBox, thumbnail,
                thumbnailBadge, titleText, actionsLayout, swipeLayout, subtitleText, contentLayout, timeText,
                statusText, statusIcon, footerLayout, trailingIcon);
        }

        // For example, if only the footer layout is missing, id holds
        // R.id.swipe_reveal_item_footer_layout, and the message ends with that entry's
        // package-qualified resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SwipeRevealItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root; the addView below attaches it only on
        // request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.swipe_reveal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
