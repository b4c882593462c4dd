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
 * Holds the eleven child views of an OTP sheet inside a scroll view. Instances come only from
 * bind, so no field is null.
 */
public final class OtpSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final OtpView otpView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView titleView;

    /**
     * Parameters are ordered by name, not by lookup order. Callers must match this order exactly.
     */
    private OtpSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
            @NonNull TextView hintView, @NonNull TextView labelOne, @NonNull TextView labelThree,
            @NonNull TextView labelTwo, @NonNull TextView messageView, @NonNull OtpView otpView,
            @NonNull NestedScrollView scrollView, @NonNull Button secondButton,
            @NonNull TextView textFour, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.hintView = hintView;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.messageView = messageView;
        this.otpView = otpView;
        this.scrollView = scrollView;
        this.secondButton = secondButton;
        this.textFour = textFour;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent may be null only when attachToParent is false.
     */
    @NonNull
    public static OtpSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's root. The parent only supplies layout params.
        View root = inflater.inflate(2131558853, parent, false);
        // The view is added before bind, so a failed bind leaves it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and reports only the first one that is absent.
     */
    @NonNull
    public static OtpSheetBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // Each break leaves id set to the failed lookup.
        missingId: {
            id = 2131363277;
            // This is the same id OtpScrollBinding uses for its scroll view.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131363277);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363716;
            Button firstButton = ViewBindings.findChildViewById(rootView, 2131363716);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131363717;
            TextView titleView = ViewBindings.findChildViewById(rootView, 2131363717);
            if (titleView == null) {
                break missingId;
            }

            id = 2131363718;
            TextView messageView = ViewBindings.findChildViewById(rootView, 2131363718);
            if (messageView == null) {
                break missingId;
            }

            id = 2131363719;
            TextView hintView = ViewBindings.findChildViewById(rootView, 2131363719);
            if (hintView == null) {
                break missingId;
            }

            id = 2131363720;
            Button secondButton = ViewBindings.findChildViewById(rootView, 2131363720);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131363721;
            TextView labelOne = ViewBindings.findChildViewById(rootView, 2131363721);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363722;
            OtpView otpView = ViewBindings.findChildViewById(rootView, 2131363722);
            if (otpView == null) {
                break missingId;
            }

            id = 2131363723;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, 2131363723);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363724;
            TextView labelThree = ViewBindings.findChildViewById(rootView, 2131363724);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131363725;
            TextView textFour = ViewBindings.findChildViewById(rootView, 2131363725);
            if (textFour == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Swapping two TextViews here
            // still compiles but binds the wrong view.
            return new OtpSheetBinding((ConstraintLayout) rootView, firstButton, hintView,
                    labelOne, labelThree, labelTwo, messageView, otpView, scrollView, secondButton,
                    textFour, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
