/*
 * Binds the recycler_card layout's FrameLayout root to thirteen typed members: a RecyclerView, a
 * MaterialCardView, two buttons, two images, three text views, a divider, a guideline, an inner
 * ConstraintLayout and a nested ContainerFrameBinding. inflate builds the tree and calls bind.
 * bind looks up thirteen ids in order and throws on the first one absent. For one of them it
 * passes the found view on to ContainerFrameBinding.bind to get a nested binding. Only after every
 * lookup succeeds is the holder with its final fields constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * This member is a nested binding rather than a View. Its root is the child that bind finds
     * under R.id.progress_bar.
     */
    @NonNull
    public final ContainerFrameBinding containerFrame;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * It is typed as a plain View, so a view of any class under R.id.divider_view is accepted
     * without a cast failure.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView imageRibbon;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageButton infoButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    private RecyclerCardBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
            @NonNull MaterialCardView cardView, @NonNull ContainerFrameBinding containerFrame,
            @NonNull ConstraintLayout contentLayout, @NonNull View dividerView,
            @NonNull TextView footerView, @NonNull Guideline guideline,
            @NonNull ImageView imageRibbon, @NonNull ImageView imageView,
            @NonNull ImageButton infoButton, @NonNull RecyclerView recyclerView,
            @NonNull TextView subtitleView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.containerFrame = containerFrame;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.footerView = footerView;
        this.guideline = guideline;
        this.imageRibbon = imageRibbon;
        this.imageView = imageView;
        this.infoButton = infoButton;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through addView instead of the inflater's attach flag keeps the returned view
        // the layout root, which bind casts to FrameLayout. attachToParent true with a null parent
        // throws.
        View root = inflater.inflate(R.layout.recycler_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerCardBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // The lookup order runs recycler, card, info button, title, footer note, divider,
        // guideline, content layout, detail label, progress bar, image, action button, ribbon.
        // Only the earliest absent id is reported.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.info_button;
            ImageButton infoButton = ViewBindings.findChildViewById(rootView, R.id.info_button);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.footer_note;
            // subtitleView comes from R.id.footer_note, and footerView below comes from
            // R.id.card_detail_label, so field names here do not match id names.
            TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.footer_note);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.guideline;
            // A Guideline is still a child view with an id, so a missing one fails bind like any
            // other.
            Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.recycler_card_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.recycler_card_content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.card_detail_label;
            TextView footerView = ViewBindings.findChildViewById(rootView, R.id.card_detail_label);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // The view is fetched as a plain View because it is handed to another binding rather
            // than stored.
            View containerFrame_ = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (containerFrame_ == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so anything ContainerFrameBinding.bind throws
            // leaves this method directly, bypassing the missing-id message below.
            ContainerFrameBinding containerFrame = ContainerFrameBinding.bind(containerFrame_);

            id = R.id.recycler_card_image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.recycler_card_image_view);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.recycler_card_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, R.id.recycler_card_action_button);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.image_ribbon;
            ImageView imageRibbon = ViewBindings.findChildViewById(rootView, R.id.image_ribbon);
            if (imageRibbon == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root. Arguments follow the constructor's
            // alphabetical parameter order, not the lookup order.
            return new RecyclerCardBinding((FrameLayout) rootView, actionButton, cardView,
                    containerFrame, contentLayout, dividerView, footerView, guideline,
                    imageRibbon, imageView, infoButton, recyclerView, subtitleView, titleView);
        }
        // id names whichever of the thirteen lookups returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
