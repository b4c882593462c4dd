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

/**
 * Holds a card's views, including a nested binding for an included container. Instances come only
 * from bind, so no field is null.
 */
public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * This field is a binding, not a view. Its own root and children come from
     * ContainerFrameBinding.bind.
     */
    @NonNull
    public final ContainerFrameBinding containerFrame;

    @NonNull
    public final ConstraintLayout contentLayout;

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

    /**
     * The parent may be null only when attachToParent is false.
     */
    @NonNull
    public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's root, not the parent. The parent only supplies
        // layout params.
        View root = inflater.inflate(2131558493, parent, false);
        // The view is added before bind, so a bind failure leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and fails on the first one that is absent. The nested
     * container is bound in the middle of that order.
     */
    @NonNull
    public static RecyclerCardBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // Each break leaves id set to the lookup that failed.
        missingId: {
            id = 2131361990;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131361990);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362107;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, 2131362107);
            if (cardView == null) {
                break missingId;
            }

            id = 2131362162;
            ImageButton infoButton = ViewBindings.findChildViewById(rootView, 2131362162);
            if (infoButton == null) {
                break missingId;
            }

            id = 2131362280;
            TextView titleView = ViewBindings.findChildViewById(rootView, 2131362280);
            if (titleView == null) {
                break missingId;
            }

            id = 2131362310;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, 2131362310);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131362324;
            // Typed as a plain View, so any view type with this id satisfies the lookup.
            View dividerView = ViewBindings.findChildViewById(rootView, 2131362324);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131362567;
            Guideline guideline = ViewBindings.findChildViewById(rootView, 2131362567);
            if (guideline == null) {
                break missingId;
            }

            id = 2131363101;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131363101);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363472;
            TextView footerView = ViewBindings.findChildViewById(rootView, 2131363472);
            if (footerView == null) {
                break missingId;
            }

            id = 2131363500;
            // The raw included view is checked for presence here, before it is wrapped in its own
            // binding.
            View containerFrame_ = ViewBindings.findChildViewById(rootView, 2131363500);
            if (containerFrame_ == null) {
                break missingId;
            }
            // Anything thrown by the nested bind propagates directly and does not pass through the
            // missingId block. Lookups after this line never run in that case.
            ContainerFrameBinding containerFrame = ContainerFrameBinding.bind(containerFrame_);

            id = 2131363513;
            ImageView imageView = ViewBindings.findChildViewById(rootView, 2131363513);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363817;
            Button actionButton = ViewBindings.findChildViewById(rootView, 2131363817);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131363934;
            ImageView imageRibbon = ViewBindings.findChildViewById(rootView, 2131363934);
            if (imageRibbon == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the lookup order. Swapping
            // same-typed views here still compiles but binds the wrong view.
            return new RecyclerCardBinding((FrameLayout) rootView, actionButton, cardView,
                    containerFrame, contentLayout, dividerView, footerView, guideline,
                    imageRibbon, imageView, infoButton, recyclerView, subtitleView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
