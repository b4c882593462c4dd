/*
 * Exposes fourteen child views of a ConstraintLayout-rooted layout as public final fields: four
 * text inputs with their TextInputLayouts, two RangeSeekBar sliders, and text views for a range
 * label, a range hint, a unit and a value. No inflate method is provided, so an instance is only
 * made by bind on a view inflated elsewhere. bind resolves the ids one by one in field declaration
 * order, throws a NullPointerException naming the first id that is absent, and otherwise casts the
 * root and hands every view to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaygoo.widget.RangeSeekBar;

public final class RangeFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each TextInputEditText field is paired with the TextInputLayout declared after it; both are
   * looked up separately, so a layout lacking either one fails bind.
   */
  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextView rangeLabel;

  /**
   * rangeSlider and secondRangeSlider share the RangeSeekBar type and are told apart only by their
   * ids, range_slider and second_range_slider.
   */
  @NonNull
  public final RangeSeekBar rangeSlider;

  @NonNull
  public final TextView rangeHint;

  @NonNull
  public final TextInputEditText maxInput;

  @NonNull
  public final TextInputLayout maxLayout;

  @NonNull
  public final TextInputEditText minInput;

  @NonNull
  public final TextInputLayout minLayout;

  @NonNull
  public final TextView unitLabel;

  @NonNull
  public final RangeSeekBar secondRangeSlider;

  @NonNull
  public final TextView valueLabel;

  /**
   * Parameter order equals field order and lookup order, so a new view has to be inserted at the
   * same position in all three places.
   */
  private RangeFieldsBinding(@NonNull ConstraintLayout root, @NonNull TextInputEditText firstInput,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputEditText secondInput,
      @NonNull TextInputLayout secondLayout, @NonNull TextView rangeLabel,
      @NonNull RangeSeekBar rangeSlider, @NonNull TextView rangeHint,
      @NonNull TextInputEditText maxInput, @NonNull TextInputLayout maxLayout,
      @NonNull TextInputEditText minInput, @NonNull TextInputLayout minLayout,
      @NonNull TextView unitLabel, @NonNull RangeSeekBar secondRangeSlider,
      @NonNull TextView valueLabel) {
    this.root = root;
    this.firstInput = firstInput;
    this.firstLayout = firstLayout;
    this.secondInput = secondInput;
    this.secondLayout = secondLayout;
    this.rangeLabel = rangeLabel;
    this.rangeSlider = rangeSlider;
    this.rangeHint = rangeHint;
    this.maxInput = maxInput;
    this.maxLayout = maxLayout;
    this.minInput = minInput;
    this.minLayout = minLayout;
    this.unitLabel = unitLabel;
    this.secondRangeSlider = secondRangeSlider;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RangeFieldsBinding bind(@NonNull View rootView) {
    // id keeps the value of the last attempted lookup and is read only on the failure path.
    int id;
    missingId: {
      // Each input is fetched before its layout; both are found by id anywhere under the root,
      // regardless of how they are nested.
      id = R.id.first_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.first_layout;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_input;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.second_layout;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.range_label;
      TextView rangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rangeLabel == null) {
        break missingId;
      }

      id = R.id.range_slider;
      RangeSeekBar rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.range_hint;
      TextView rangeHint = ViewBindings.findChildViewById(rootView, id);
      if (rangeHint == null) {
        break missingId;
      }

      // The max pair is looked up before the min pair, so with both missing the error names
      // max_input.
      id = R.id.max_input;
      TextInputEditText maxInput = ViewBindings.findChildViewById(rootView, id);
      if (maxInput == null) {
        break missingId;
      }

      id = R.id.max_layout;
      TextInputLayout maxLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxLayout == null) {
        break missingId;
      }

      id = R.id.min_input;
      TextInputEditText minInput = ViewBindings.findChildViewById(rootView, id);
      if (minInput == null) {
        break missingId;
      }

      id = R.id.min_layout;
      TextInputLayout minLayout = ViewBindings.findChildViewById(rootView, id);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.unit_label;
      TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      id = R.id.second_range_slider;
      RangeSeekBar secondRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (secondRangeSlider == null) {
        break missingId;
      }

      id = R.id.value_label;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // After fourteen successful lookups the root is cast to ConstraintLayout; a root of another
      // type fails here with a ClassCastException, not with the missing-view message.
      return new RangeFieldsBinding((ConstraintLayout) rootView, firstInput, firstLayout,
          secondInput, secondLayout, rangeLabel, rangeSlider, rangeHint, maxInput, maxLayout,
          minInput, minLayout, unitLabel, secondRangeSlider, valueLabel);
    }
    // If unit_label were missing, the first eleven lookups succeed, id stays R.id.unit_label, and
    // the message ends with its name in package:id/unit_label form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
