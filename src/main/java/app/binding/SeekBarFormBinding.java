/*
 * Binds a ConstraintLayout form that contains five TextInputLayout and TextInputEditText pairs,
 * five SwitchCompat toggles, two RangeSeekBar sliders, nine labels and an icon. Only bind is
 * offered; in this document CardBinding calls it with its content child. bind resolves the
 * twenty-seven children in a fixed order and stops at the first null lookup, and the private
 * constructor stores them in matching fields. A missing child ends in a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaygoo.widget.RangeSeekBar;

public final class SeekBarFormBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the ancestor under which all twenty-seven children were found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * editText1 through editText5 pair with inputLayout1 through inputLayout5 by id: the first,
     * email, second, max and min inputs with their layouts, so the fourth pair is max and the
     * fifth is min.
     */
    @NonNull
    public final TextInputEditText editText1;

    @NonNull
    public final TextInputLayout inputLayout1;

    /**
     * editText2 and inputLayout2 come from the email ids; this class applies no input type, hint
     * or check to them and only holds the references.
     */
    @NonNull
    public final TextInputEditText editText2;

    @NonNull
    public final TextInputLayout inputLayout2;

    @NonNull
    public final TextInputEditText editText3;

    @NonNull
    public final TextInputLayout inputLayout3;

    /**
     * label1 through label9 come from height_label, online_label, range_label, range_hint,
     * verified_label, weight_label, photo_label, unit_label and value_label, in that order.
     */
    @NonNull
    public final TextView label1;

    /**
     * switch1 through switch5 come from height_switch, online_switch, verified_switch,
     * weight_switch and photo_switch, in that order.
     */
    @NonNull
    public final SwitchCompat switch1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final SwitchCompat switch2;

    @NonNull
    public final TextView label3;

    /**
     * rangeBar1 is R.id.range_slider and rangeBar2 is R.id.second_range_slider; both are
     * com.jaygoo.widget.RangeSeekBar views, held here without any setup.
     */
    @NonNull
    public final RangeSeekBar rangeBar1;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextInputEditText editText4;

    @NonNull
    public final TextInputLayout inputLayout4;

    @NonNull
    public final TextInputEditText editText5;

    @NonNull
    public final TextInputLayout inputLayout5;

    @NonNull
    public final TextView label5;

    @NonNull
    public final SwitchCompat switch3;

    @NonNull
    public final TextView label6;

    @NonNull
    public final SwitchCompat switch4;

    /**
     * The icon is the ImageView with id R.id.filter_form2_photo_view.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final SwitchCompat switch5;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final RangeSeekBar rangeBar2;

    @NonNull
    public final TextView label9;

    /**
     * Private, so instances are created only through bind, which passes a found view for every
     * argument.
     */
    private SeekBarFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText editText1, @NonNull TextInputLayout inputLayout1,
            @NonNull TextInputEditText editText2, @NonNull TextInputLayout inputLayout2,
            @NonNull TextInputEditText editText3, @NonNull TextInputLayout inputLayout3,
            @NonNull TextView label1, @NonNull SwitchCompat switch1, @NonNull TextView label2,
            @NonNull SwitchCompat switch2, @NonNull TextView label3,
            @NonNull RangeSeekBar rangeBar1, @NonNull TextView label4,
            @NonNull TextInputEditText editText4, @NonNull TextInputLayout inputLayout4,
            @NonNull TextInputEditText editText5, @NonNull TextInputLayout inputLayout5,
            @NonNull TextView label5, @NonNull SwitchCompat switch3, @NonNull TextView label6,
            @NonNull SwitchCompat switch4, @NonNull ImageView icon,
            @NonNull SwitchCompat switch5, @NonNull TextView label7, @NonNull TextView label8,
            @NonNull RangeSeekBar rangeBar2, @NonNull TextView label9) {
        this.rootView = rootView;
        this.editText1 = editText1;
        this.inputLayout1 = inputLayout1;
        this.editText2 = editText2;
        this.inputLayout2 = inputLayout2;
        this.editText3 = editText3;
        this.inputLayout3 = inputLayout3;
        this.label1 = label1;
        this.switch1 = switch1;
        this.label2 = label2;
        this.switch2 = switch2;
        this.label3 = label3;
        this.rangeBar1 = rangeBar1;
        this.label4 = label4;
        this.editText4 = editText4;
        this.inputLayout4 = inputLayout4;
        this.editText5 = editText5;
        this.inputLayout5 = inputLayout5;
        this.label5 = label5;
        this.switch3 = switch3;
        this.label6 = label6;
        this.switch4 = switch4;
        this.icon = icon;
        this.switch5 = switch5;
        this.label7 = label7;
        this.label8 = label8;
        this.rangeBar2 = rangeBar2;
        this.label9 = label9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Takes an already inflated root; it must be a ConstraintLayout or the final cast fails with
     * ClassCastException, and every child is searched for among its descendants only.
     */
    @NonNull
    public static SeekBarFormBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            // Order matters for error reporting: lookups run top to bottom, so when several
            // children are missing the one reported is the earliest here, for example
            // R.id.first_input before R.id.value_label.
            id = R.id.first_input;
            TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
            if (editText1 == null) {
                break missingId;
            }

            id = R.id.first_layout;
            TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout1 == null) {
                break missingId;
            }

            id = R.id.email_input;
            TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.email_layout;
            TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout2 == null) {
                break missingId;
            }

            id = R.id.second_input;
            TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
            if (editText3 == null) {
                break missingId;
            }

            id = R.id.second_layout;
            TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout3 == null) {
                break missingId;
            }

            // Labels and switches alternate from here on: each label id is checked just before its
            // switch, height and then online, and later verified and weight.
            id = R.id.height_label;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.height_switch;
            SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }

            id = R.id.online_label;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.online_switch;
            SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
            if (switch2 == null) {
                break missingId;
            }

            id = R.id.range_label;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.range_slider;
            RangeSeekBar rangeBar1 = ViewBindings.findChildViewById(rootView, id);
            if (rangeBar1 == null) {
                break missingId;
            }

            id = R.id.range_hint;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            // The max pair is resolved before the min pair, which is why the max views land in
            // editText4 and inputLayout4 and the min views in the fifth fields.
            id = R.id.max_input;
            TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
            if (editText4 == null) {
                break missingId;
            }

            id = R.id.max_layout;
            TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout4 == null) {
                break missingId;
            }

            id = R.id.min_input;
            TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
            if (editText5 == null) {
                break missingId;
            }

            id = R.id.min_layout;
            TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout5 == null) {
                break missingId;
            }

            id = R.id.verified_label;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = R.id.verified_switch;
            SwitchCompat switch3 = ViewBindings.findChildViewById(rootView, id);
            if (switch3 == null) {
                break missingId;
            }

            id = R.id.weight_label;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = R.id.weight_switch;
            SwitchCompat switch4 = ViewBindings.findChildViewById(rootView, id);
            if (switch4 == null) {
                break missingId;
            }

            // The icon sits between the weight and photo switches in the lookup order, so its
            // absence is reported before either photo view is checked.
            id = R.id.filter_form2_photo_view;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.photo_switch;
            SwitchCompat switch5 = ViewBindings.findChildViewById(rootView, id);
            if (switch5 == null) {
                break missingId;
            }

            id = R.id.photo_label;
            TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = R.id.unit_label;
            TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            // The second slider is looked up after the unit label and before the value label, so a
            // missing second slider is reported ahead of the value label.
            id = R.id.second_range_slider;
            RangeSeekBar rangeBar2 = ViewBindings.findChildViewById(rootView, id);
            if (rangeBar2 == null) {
                break missingId;
            }

            id = R.id.value_label;
            TextView label9 = ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break missingId;
            }

            // Argument order matches the constructor's parameter order; several arguments share a
            // type, so a swap between two labels or two switches would still compile and assign
            // the wrong field.
            return new SeekBarFormBinding((ConstraintLayout) rootView, editText1, inputLayout1,
                    editText2, inputLayout2, editText3, inputLayout3, label1, switch1, label2,
                    switch2, label3, rangeBar1, label4, editText4, inputLayout4, editText5,
                    inputLayout5, label5, switch3, label6, switch4, icon, switch5, label7, label8,
                    rangeBar2, label9);
        }
        // For a form missing only R.id.unit_label, every earlier lookup succeeds and id ends as
        // that value, so the exception text names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
