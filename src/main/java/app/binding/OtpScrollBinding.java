/*
 * Binds a ConstraintLayout root built from the otp_scroll layout to typed fields for its
 * NestedScrollView, two buttons, a title, an OtpView and seven label TextViews. inflate creates
 * the tree and hands it to bind. bind walks twelve ids in a fixed order, stops at the first one
 * that finds no view, and throws with that id's resource name. Only when all twelve are present
 * does it build the holder, whose final fields then never change, so callers can use any field
 * without null checks.
 */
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

    @NonNull
    public static OtpScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the returned view equal
        // to the layout's own top view. With attachToRoot true the inflater would return parent
        // instead, and bind could not cast that. A null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.otp_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtpScrollBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // The lookup order is scroll view, action button, title, OtpView, labels one to seven,
        // then the secondary button. A layout missing several of these reports only the earliest
        // one in that order.
        missingId: {
            // OtpSheetBinding looks up this same coordinator_form_scroll_view id, so renaming it
            // in the resources requires changing both bindings.
            id = R.id.coordinator_form_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.coordinator_form_scroll_view);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.otp_scroll_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, R.id.otp_scroll_action_button);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.otp_scroll_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.otp_scroll_title_view);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.otp_view;
            // The generic return of findChildViewById is cast on assignment. A view with this id
            // but of another class throws ClassCastException here rather than taking the
            // missing-view path.
            OtpView otpView = ViewBindings.findChildViewById(rootView, R.id.otp_view);
            if (otpView == null) {
                break missingId;
            }

            id = R.id.label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.label_one);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_two);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.label_three;
            TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.label_four;
            TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.label_four);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.label_five;
            TextView labelFive = ViewBindings.findChildViewById(rootView, R.id.label_five);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.label_six;
            TextView labelSix = ViewBindings.findChildViewById(rootView, R.id.label_six);
            if (labelSix == null) {
                break missingId;
            }

            id = R.id.label_seven;
            TextView labelSeven = ViewBindings.findChildViewById(rootView, R.id.label_seven);
            if (labelSeven == null) {
                break missingId;
            }

            id = R.id.otp_scroll_secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, R.id.otp_scroll_secondary_button);
            if (secondaryButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's alphabetical parameter order, not the lookup
            // order. Swapping two TextView arguments here would still compile and would silently
            // mislabel fields.
            return new OtpScrollBinding((ConstraintLayout) rootView, actionButton, labelFive,
                    labelFour, labelOne, labelSeven, labelSix, labelThree, labelTwo, otpView,
                    scrollView, secondaryButton, titleView);
        }
        // id names the first lookup that returned null, and getResourceName renders it as
        // package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
