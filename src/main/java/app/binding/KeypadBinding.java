/*
 * Inflates or wraps a keypad layout with a ConstraintLayout root and exposes its twenty-one
 * children as final fields. These are a display and a hint text, four indicator images, ten digit
 * buttons, clear and backspace buttons, and the pad and action-bar containers. inflate creates the
 * tree from R.layout.keypad and passes the root to bind. bind finds each child by ID in sequence,
 * casts the root and builds the binding in one constructor call. No listeners are wired and no
 * input state is kept, so callers attach all behavior to these fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeypadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout actionBar;

    @NonNull
    public final ImageButton backspaceButton;

    @NonNull
    public final Button clearButton;

    @NonNull
    public final TextView display;

    @NonNull
    public final TextView hint;

    /**
     * The four indicator images are kept as separate fields, not an array. Code that walks them
     * must name indicatorOne through indicatorFour explicitly.
     */
    @NonNull
    public final ImageView indicatorFour;

    @NonNull
    public final ImageView indicatorOne;

    @NonNull
    public final ImageView indicatorThree;

    @NonNull
    public final ImageView indicatorTwo;

    /**
     * The digit keys are ten separate Button fields, 0 through 9, and the binding offers no
     * indexed access. Mapping a digit to its key therefore needs explicit code for each field.
     */
    @NonNull
    public final Button digitButton0;

    @NonNull
    public final Button digitButton1;

    @NonNull
    public final Button digitButton2;

    @NonNull
    public final Button digitButton3;

    @NonNull
    public final Button digitButton4;

    @NonNull
    public final Button digitButton5;

    @NonNull
    public final Button digitButton6;

    @NonNull
    public final Button digitButton7;

    @NonNull
    public final Button digitButton8;

    @NonNull
    public final Button digitButton9;

    /**
     * pad is found as its own child, but the digit buttons are searched for from the root rather
     * than within pad. Nothing in bind checks that a digit button actually sits inside pad.
     */
    @NonNull
    public final ConstraintLayout pad;

    /**
     * Parameter order follows bind's lookup order, not field declaration order. clearButton and
     * the ten digit keys are all Buttons, so a transposed argument compiles and stores a key under
     * the wrong field.
     */
    private KeypadBinding(@NonNull ConstraintLayout rootView, @NonNull Button clearButton,
            @NonNull ImageButton backspaceButton, @NonNull TextView display,
            @NonNull ImageView indicatorOne, @NonNull ImageView indicatorTwo,
            @NonNull ImageView indicatorThree, @NonNull ImageView indicatorFour,
            @NonNull ConstraintLayout pad,
            @NonNull Button digitButton0,
            @NonNull Button digitButton1, @NonNull Button digitButton2,
            @NonNull Button digitButton3, @NonNull Button digitButton4, @NonNull Button digitButton5,
            @NonNull Button digitButton6, @NonNull Button digitButton7, @NonNull Button digitButton8,
            @NonNull Button digitButton9,
            @NonNull ConstraintLayout actionBar, @NonNull TextView hint) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.backspaceButton = backspaceButton;
        this.display = display;
        this.indicatorOne = indicatorOne;
        this.indicatorTwo = indicatorTwo;
        this.indicatorThree = indicatorThree;
        this.indicatorFour = indicatorFour;
        this.digitButton0 = digitButton0;
        this.digitButton1 = digitButton1;
        this.digitButton2 = digitButton2;
        this.digitButton3 = digitButton3;
        this.digitButton4 = digitButton4;
        this.digitButton5 = digitButton5;
        this.digitButton6 = digitButton6;
        this.digitButton7 = digitButton7;
        this.digitButton8 = digitButton8;
        this.digitButton9 = digitButton9;
        this.pad = pad;
        this.actionBar = actionBar;
        this.hint = hint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes this call return the new root instead of the parent. A
        // non-null parent still provides layout parameters.
        View root = inflater.inflate(R.layout.keypad, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing ID is reported by name.
        int id;
        // The lookup order decides which ID the message names. If a layout lacked both
        // backspace_button and hint, for example, the exception would name backspace_button, since
        // it is checked second and hint is checked last.
        missingId: {
            id = R.id.cancel_button;
            Button clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.backspace_button;
            ImageButton backspaceButton = ViewBindings.findChildViewById(rootView, id);
            if (backspaceButton == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView display = ViewBindings.findChildViewById(rootView, id);
            if (display == null) {
                break missingId;
            }

            id = R.id.indicator_one;
            ImageView indicatorOne = ViewBindings.findChildViewById(rootView, id);
            if (indicatorOne == null) {
                break missingId;
            }

            id = R.id.indicator_two;
            ImageView indicatorTwo = ViewBindings.findChildViewById(rootView, id);
            if (indicatorTwo == null) {
                break missingId;
            }

            id = R.id.indicator_three;
            ImageView indicatorThree = ViewBindings.findChildViewById(rootView, id);
            if (indicatorThree == null) {
                break missingId;
            }

            id = R.id.indicator_four;
            ImageView indicatorFour = ViewBindings.findChildViewById(rootView, id);
            if (indicatorFour == null) {
                break missingId;
            }

            id = R.id.pad;
            ConstraintLayout pad = ViewBindings.findChildViewById(rootView, id);
            if (pad == null) {
                break missingId;
            }

            // The ten digit lookups run from 0 to 9. If the layout omitted keys 3 and 7, only
            // digit_button3 would appear in the message.
            id = R.id.digit_button0;
            Button digitButton0 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton0 == null) {
                break missingId;
            }

            id = R.id.digit_button1;
            Button digitButton1 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton1 == null) {
                break missingId;
            }

            id = R.id.digit_button2;
            Button digitButton2 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton2 == null) {
                break missingId;
            }

            id = R.id.digit_button3;
            Button digitButton3 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton3 == null) {
                break missingId;
            }

            id = R.id.digit_button4;
            Button digitButton4 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton4 == null) {
                break missingId;
            }

            id = R.id.digit_button5;
            Button digitButton5 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton5 == null) {
                break missingId;
            }

            id = R.id.digit_button6;
            Button digitButton6 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton6 == null) {
                break missingId;
            }

            id = R.id.digit_button7;
            Button digitButton7 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton7 == null) {
                break missingId;
            }

            id = R.id.digit_button8;
            Button digitButton8 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton8 == null) {
                break missingId;
            }

            id = R.id.digit_button9;
            Button digitButton9 = ViewBindings.findChildViewById(rootView, id);
            if (digitButton9 == null) {
                break missingId;
            }

            id = R.id.action_bar;
            ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all twenty-one lookups succeed, so a
            // root of another type throws ClassCastException rather than the missing-ID exception.
            return new KeypadBinding((ConstraintLayout) rootView, clearButton, backspaceButton,
                    display, indicatorOne, indicatorTwo, indicatorThree, indicatorFour, pad,
                    digitButton0, digitButton1, digitButton2, digitButton3, digitButton4,
                    digitButton5, digitButton6, digitButton7, digitButton8, digitButton9, actionBar,
                    hint);
        }
        // getResourceName turns the ID from the failed step into its package:type/name form, which
        // becomes part of the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
