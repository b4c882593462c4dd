package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mukesh.OtpView;

/**
 * Holds the twelve child views of an OTP entry screen inside a scroll view. Instances come only
 * from bind, so no field is null.
 */
public final class OtpScrollBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final OtpView otpView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView titleView;

    private OtpScrollBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
            @NonNull TextView labelFive, @NonNull TextView labelFour, @NonNull TextView labelOne,
            @NonNull TextView labelSeven, @NonNull TextView labelSix,
            @NonNull TextView labelThree, @NonNull TextView labelTwo, @NonNull OtpView otpView,
            @NonNull NestedScrollView scrollView, @NonNull Button secondaryButton,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.labelFive = labelFive;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelSeven = labelSeven;
        this.labelSix = labelSix;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.otpView = otpView;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and binds its views. The parent may be null only when attachToParent is
     * false.
     */
    @NonNull
    public static OtpScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root rather than the parent, while the parent
        // still supplies layout params. Attaching is done separately below.
        View root = inflater.inflate(2131558852, parent, false);
        // The view is added before bind runs, so if bind throws, the view stays attached to the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views in lookup order, not field order. The first absent view decides which id the
     * error reports.
     */
    @NonNull
    public static OtpScrollBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // Every break exits with id holding the lookup that failed.
        missingId: {
            id = 2131363277;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131363277);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363702;
            Button actionButton = ViewBindings.findChildViewById(rootView, 2131363702);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131363703;
            TextView titleView = ViewBindings.findChildViewById(rootView, 2131363703);
            if (titleView == null) {
                break missingId;
            }

            id = 2131363704;
            OtpView otpView = ViewBindings.findChildViewById(rootView, 2131363704);
            if (otpView == null) {
                break missingId;
            }

            id = 2131363705;
            TextView labelOne = ViewBindings.findChildViewById(rootView, 2131363705);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363706;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, 2131363706);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363707;
            TextView labelThree = ViewBindings.findChildViewById(rootView, 2131363707);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131363708;
            TextView labelFour = ViewBindings.findChildViewById(rootView, 2131363708);
            if (labelFour == null) {
                break missingId;
            }

            id = 2131363709;
            TextView labelFive = ViewBindings.findChildViewById(rootView, 2131363709);
            if (labelFive == null) {
                break missingId;
            }

            id = 2131363710;
            TextView labelSix = ViewBindings.findChildViewById(rootView, 2131363710);
            if (labelSix == null) {
                break missingId;
            }

            id = 2131363711;
            TextView labelSeven = ViewBindings.findChildViewById(rootView, 2131363711);
            if (labelSeven == null) {
                break missingId;
            }

            id = 2131363712;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, 2131363712);
            if (secondaryButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the lookup order. Swapping
            // two TextViews here still compiles but binds the wrong view.
            return new OtpScrollBinding((ConstraintLayout) rootView, actionButton, labelFive,
                    labelFour, labelOne, labelSeven, labelSix, labelThree, labelTwo, otpView,
                    scrollView, secondaryButton, titleView);
        }
        // Reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
