/*
 * Gives typed access to the twenty-eight child views of a filter form whose root is a
 * ConstraintLayout: range sliders with labels and value texts, switches with labels, text inputs
 * inside TextInputLayouts, a location dropdown, a custom dropdown field, an image view and a close
 * button. The constructor is private and no inflate method exists, so bind on an already inflated
 * view is the only way to get an instance. bind resolves each id in turn, stops at the first null
 * and reports that id's resource name in a NullPointerException; otherwise it builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.DropdownTextField;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaygoo.widget.RangeSeekBar;

public final class FilterFormBinding2 implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot; every public field is a view found beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView ageRangeLabel;

  @NonNull
  public final RangeSeekBar ageRangeSlider;

  @NonNull
  public final TextView ageRangeValue;

  /**
   * Filled from the view with id reset_button.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final SwitchCompat heightSwitch;

  @NonNull
  public final TextView onlineLabel;

  @NonNull
  public final SwitchCompat onlineSwitch;

  @NonNull
  public final AutoCompleteTextView locationDropdown;

  @NonNull
  public final TextView locationLabel;

  /**
   * Filled from the view with id height_layout.
   */
  @NonNull
  public final TextInputLayout locationLayout;

  /**
   * Filled from the view with id city_dropdown, declared here as DropdownTextField; a view of
   * another type under that id fails with a ClassCastException in bind.
   */
  @NonNull
  public final DropdownTextField genderField;

  @NonNull
  public final TextView verifiedLabel;

  @NonNull
  public final SwitchCompat verifiedSwitch;

  @NonNull
  public final TextView weightLabel;

  @NonNull
  public final SwitchCompat weightSwitch;

  @NonNull
  public final TextInputEditText weightInput;

  /**
   * Filled from the view with id search_layout.
   */
  @NonNull
  public final TextInputLayout weightLayout;

  /**
   * This label and the slider below are filled from the views with ids distance_label and
   * distance_range.
   */
  @NonNull
  public final TextView heightRangeLabel;

  @NonNull
  public final RangeSeekBar heightRangeSlider;

  @NonNull
  public final TextView heightRangeValue;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final SwitchCompat photoSwitch;

  @NonNull
  public final TextView photoLabel;

  /**
   * Parameters mirror the field list one to one and in the same order, with root first; bind must
   * pass them in this order because many parameters share a type, such as the TextView labels, so
   * a swap would still compile and bind the wrong view.
   */
  private FilterFormBinding2(@NonNull ConstraintLayout root, @NonNull TextView ageRangeLabel,
      @NonNull RangeSeekBar ageRangeSlider, @NonNull TextView ageRangeValue,
      @NonNull ImageButton closeButton, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextView heightLabel,
      @NonNull SwitchCompat heightSwitch, @NonNull TextView onlineLabel,
      @NonNull SwitchCompat onlineSwitch, @NonNull AutoCompleteTextView locationDropdown,
      @NonNull TextView locationLabel, @NonNull TextInputLayout locationLayout,
      @NonNull DropdownTextField genderField, @NonNull TextView verifiedLabel,
      @NonNull SwitchCompat verifiedSwitch, @NonNull TextView weightLabel,
      @NonNull SwitchCompat weightSwitch, @NonNull TextInputEditText weightInput,
      @NonNull TextInputLayout weightLayout, @NonNull TextView heightRangeLabel,
      @NonNull RangeSeekBar heightRangeSlider, @NonNull TextView heightRangeValue,
      @NonNull ImageView photoView, @NonNull SwitchCompat photoSwitch,
      @NonNull TextView photoLabel) {
    this.root = root;
    this.ageRangeLabel = ageRangeLabel;
    this.ageRangeSlider = ageRangeSlider;
    this.ageRangeValue = ageRangeValue;
    this.closeButton = closeButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.heightLabel = heightLabel;
    this.heightSwitch = heightSwitch;
    this.onlineLabel = onlineLabel;
    this.onlineSwitch = onlineSwitch;
    this.locationDropdown = locationDropdown;
    this.locationLabel = locationLabel;
    this.locationLayout = locationLayout;
    this.genderField = genderField;
    this.verifiedLabel = verifiedLabel;
    this.verifiedSwitch = verifiedSwitch;
    this.weightLabel = weightLabel;
    this.weightSwitch = weightSwitch;
    this.weightInput = weightInput;
    this.weightLayout = weightLayout;
    this.heightRangeLabel = heightRangeLabel;
    this.heightRangeSlider = heightRangeSlider;
    this.heightRangeValue = heightRangeValue;
    this.photoView = photoView;
    this.photoSwitch = photoSwitch;
    this.photoLabel = photoLabel;
  }

  /**
   * Returns the same view bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FilterFormBinding2 bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it is still in scope after a break, where it
    // carries the id of the failed lookup.
    int id;
    // Breaking out of missingId skips the return and lands on the exception code below; on success
    // the block ends with return, so that code is never reached.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence, starting with age_label, is reported.
      id = R.id.age_label;
      TextView ageRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeLabel == null) {
        break missingId;
      }

      id = R.id.age_range;
      RangeSeekBar ageRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeSlider == null) {
        break missingId;
      }

      id = R.id.age_range_value;
      TextView ageRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeValue == null) {
        break missingId;
      }

      id = R.id.reset_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.height_label;
      TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel == null) {
        break missingId;
      }

      id = R.id.height_switch;
      SwitchCompat heightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (heightSwitch == null) {
        break missingId;
      }

      id = R.id.online_label;
      TextView onlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (onlineLabel == null) {
        break missingId;
      }

      id = R.id.online_switch;
      SwitchCompat onlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlineSwitch == null) {
        break missingId;
      }

      // locationDropdown is a plain AutoCompleteTextView and is separate from genderField, the
      // custom DropdownTextField found under city_dropdown.
      id = R.id.location_dropdown;
      AutoCompleteTextView locationDropdown = ViewBindings.findChildViewById(rootView, id);
      if (locationDropdown == null) {
        break missingId;
      }

      id = R.id.city_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.height_layout;
      TextInputLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.city_dropdown;
      DropdownTextField genderField = ViewBindings.findChildViewById(rootView, id);
      if (genderField == null) {
        break missingId;
      }

      id = R.id.verified_label;
      TextView verifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (verifiedLabel == null) {
        break missingId;
      }

      id = R.id.verified_switch;
      SwitchCompat verifiedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (verifiedSwitch == null) {
        break missingId;
      }

      id = R.id.weight_label;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      id = R.id.weight_switch;
      SwitchCompat weightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (weightSwitch == null) {
        break missingId;
      }

      id = R.id.weight_input;
      TextInputEditText weightInput = ViewBindings.findChildViewById(rootView, id);
      if (weightInput == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      id = R.id.distance_label;
      TextView heightRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightRangeLabel == null) {
        break missingId;
      }

      id = R.id.distance_range;
      RangeSeekBar heightRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (heightRangeSlider == null) {
        break missingId;
      }

      id = R.id.height_range_value;
      TextView heightRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (heightRangeValue == null) {
        break missingId;
      }

      // The image view uses the layout-prefixed id filter_form2_photo_view, while the photo switch
      // and label use plain ids.
      id = R.id.filter_form2_photo_view;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photo_switch;
      SwitchCompat photoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (photoSwitch == null) {
        break missingId;
      }

      id = R.id.photo_label;
      TextView photoLabel = ViewBindings.findChildViewById(rootView, id);
      if (photoLabel == null) {
        break missingId;
      }

      // The root cast comes after all twenty-eight lookups, so a root of another type fails here
      // with a ClassCastException rather than with the missing-view message.
      return new FilterFormBinding2((ConstraintLayout) rootView, ageRangeLabel, ageRangeSlider,
          ageRangeValue, closeButton, emailInput, emailLayout, nameInput, nameLayout, heightLabel,
          heightSwitch, onlineLabel, onlineSwitch, locationDropdown, locationLabel, locationLayout,
          genderField, verifiedLabel, verifiedSwitch, weightLabel, weightSwitch, weightInput,
          weightLayout, heightRangeLabel, heightRangeSlider, heightRangeValue, photoView,
          photoSwitch, photoLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing age
    // label yields a message ending in :id/age_label.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that catch errors from bind
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
