/*
 * Binds the otp_sheet layout's ConstraintLayout root to eleven typed child views: a
 * NestedScrollView, two buttons, an OtpView, and seven TextViews for the title, message, hint,
 * three labels and a fourth text. inflate builds the tree and calls bind. bind checks each id in
 * sequence and throws on the first absent view, so a returned instance has every field non-null.
 * The private constructor sets the final fields once.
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

    @NonNull
    public static OtpSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. Attachment is done separately so the
        // inflater returns the layout's root rather than parent, which keeps the cast in bind
        // valid. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.otp_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtpSheetBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the first missing view can be reported by name.
        int id;
        // The checked order is scroll view, first button, title, message, hint, second button,
        // label one, OtpView, label two, label three, text four. When several are absent, the
        // earliest one is reported.
        missingId: {
            // OtpScrollBinding looks up this same id, so renaming it in the resources requires
            // changing both bindings.
            id = R.id.coordinator_form_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.coordinator_form_scroll_view);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.otp_sheet_first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_first_button);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.otp_sheet_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_title_view);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.otp_sheet_message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_message_view);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.hint_view;
            TextView hintView = ViewBindings.findChildViewById(rootView, R.id.hint_view);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.otp_sheet_second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_second_button);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.otp_sheet_label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_label_one);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.otp_sheet_otp_view;
            // The generic result is cast to OtpView on assignment. A view of another class under
            // this id throws ClassCastException instead of the missing-view exception.
            OtpView otpView = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_otp_view);
            if (otpView == null) {
                break missingId;
            }

            id = R.id.otp_sheet_label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_label_two);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.otp_sheet_label_three;
            TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.otp_sheet_label_three);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.text_four;
            // textFour is required like the rest. A layout without R.id.text_four makes bind throw
            // even when the other ten views were found.
            TextView textFour = ViewBindings.findChildViewById(rootView, R.id.text_four);
            if (textFour == null) {
                break missingId;
            }

            // TextView arguments go in the constructor's alphabetical parameter order. The
            // compiler cannot catch a swap between them, so match each argument to its parameter
            // name.
            return new OtpSheetBinding((ConstraintLayout) rootView, firstButton, hintView,
                    labelOne, labelThree, labelTwo, messageView, otpView, scrollView, secondButton,
                    textFour, titleView);
        }
        // This is reached only through a break, with id naming the failed lookup, which
        // getResourceName converts to package:type/entry text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
