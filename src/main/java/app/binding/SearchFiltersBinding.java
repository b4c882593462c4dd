/*
 * Binds the search_filters layout: a form of labels, two range seek bars, text inputs, dropdowns,
 * buttons, a scroll view and two nested sub-bindings. inflate, with or without a parent, builds
 * the tree and calls bind. bind checks twenty-four child IDs in a fixed order and binds the nested
 * CardBinding and SeekBarFormBinding as soon as their views are found. It then assembles the
 * binding with the root as one more field, and the first absent ID ends the process with an
 * exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.DropdownTextField;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaygoo.widget.RangeSeekBar;

public final class SearchFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final TextView ageLabel;

  /**
   * Both range bars share the RangeSeekBar type, so the compiler cannot tell them apart if their
   * constructor arguments are swapped.
   */
  @NonNull
  public final RangeSeekBar ageRange;

  @NonNull
  public final TextView ageValueLabel;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final DropdownTextField cityDropdown;

  /**
   * The same object as rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton closeButton;

  /**
   * A nested binding made by CardBinding.bind from the view with ID content; the card's children
   * are reached through it.
   */
  @NonNull
  public final CardBinding footer;

  /**
   * footerLabel is the TextView found by ID empty_text, and emptyLabel is the ImageView found by
   * ID empty_label.
   */
  @NonNull
  public final TextView footerLabel;

  /**
   * A nested binding made by SeekBarFormBinding.bind from the view with ID search_filters_header.
   */
  @NonNull
  public final SeekBarFormBinding header;

  @NonNull
  public final TextInputLayout heightLayout;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final RangeSeekBar distanceRange;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final ImageView emptyLabel;

  /**
   * Holds the NestedScrollView found by ID scroll_view; scrollView holds the Button found by ID
   * coordinator_screen_submit_button.
   */
  @NonNull
  public final NestedScrollView countryDropdown;

  /**
   * Holds the AutoCompleteTextView found by ID location_dropdown.
   */
  @NonNull
  public final AutoCompleteTextView locationIcon;

  @NonNull
  public final ImageButton resetButton;

  /**
   * Holds the TextInputEditText found by ID weight_input; searchInput holds the TextView found by
   * ID height_range_value.
   */
  @NonNull
  public final TextInputEditText saveButton;

  @NonNull
  public final Button scrollView;

  @NonNull
  public final TextView searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Takes twenty-six positional arguments, seven of them TextViews, so a reordering here or in
   * bind's call would still compile.
   */
  private SearchFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull Button applyButton,
      @NonNull TextView ageLabel, @NonNull RangeSeekBar ageRange,
      @NonNull TextView ageValueLabel, @NonNull TextView cityLabel,
      @NonNull DropdownTextField cityDropdown, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageButton closeButton, @NonNull CardBinding footer, @NonNull TextView footerLabel,
      @NonNull SeekBarFormBinding header, @NonNull TextInputLayout heightLayout,
      @NonNull TextView distanceLabel, @NonNull RangeSeekBar distanceRange,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull ImageView emptyLabel, @NonNull NestedScrollView countryDropdown,
      @NonNull AutoCompleteTextView locationIcon, @NonNull ImageButton resetButton,
      @NonNull TextInputEditText saveButton, @NonNull Button scrollView,
      @NonNull TextView searchInput, @NonNull TextInputLayout searchLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.ageLabel = ageLabel;
    this.ageRange = ageRange;
    this.ageValueLabel = ageValueLabel;
    this.cityLabel = cityLabel;
    this.cityDropdown = cityDropdown;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.footer = footer;
    this.footerLabel = footerLabel;
    this.header = header;
    this.heightLayout = heightLayout;
    this.distanceLabel = distanceLabel;
    this.distanceRange = distanceRange;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.emptyLabel = emptyLabel;
    this.countryDropdown = countryDropdown;
    this.locationIcon = locationIcon;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's own layout_ attributes are not applied and nothing is
   * attached.
   */
  @NonNull
  public static SearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts; attaching is done
    // separately when asked for.
    View root = inflater.inflate(R.layout.search_filters, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFiltersBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failing ID survives the break and can be named in the
    // exception.
    int id;
    missingId: {
      // This lookup runs first, so a missing content view is the one reported even when other
      // views are missing too. Its CardBinding is built at once, and any exception from that bind
      // reaches the caller unchanged.
      id = R.id.content;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      CardBinding footerBinding = CardBinding.bind(footer);

      id = R.id.age_label;
      TextView ageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageLabel == null) {
        break missingId;
      }

      id = R.id.age_range;
      RangeSeekBar ageRange = ViewBindings.findChildViewById(rootView, id);
      if (ageRange == null) {
        break missingId;
      }

      id = R.id.age_range_value;
      TextView ageValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageValueLabel == null) {
        break missingId;
      }

      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      ImageButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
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

      id = R.id.empty_label;
      ImageView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.location_dropdown;
      AutoCompleteTextView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.city_label;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.height_layout;
      TextInputLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

      id = R.id.city_dropdown;
      DropdownTextField cityDropdown = ViewBindings.findChildViewById(rootView, id);
      if (cityDropdown == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView countryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (countryDropdown == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // The header's SeekBarFormBinding is built as soon as the view is found, before the submit
      // button and the later IDs are checked.
      id = R.id.search_filters_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      SeekBarFormBinding headerBinding = SeekBarFormBinding.bind(header);

      id = R.id.coordinator_screen_submit_button;
      Button scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken from the root by a cast because the child lookup does not match the root itself. A
      // root of another type throws ClassCastException here, but only after the eighteen lookups
      // above have succeeded; an earlier absent ID throws the missing-ID error first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.weight_input;
      TextInputEditText saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.distance_label;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.distance_range;
      RangeSeekBar distanceRange = ViewBindings.findChildViewById(rootView, id);
      if (distanceRange == null) {
        break missingId;
      }

      id = R.id.height_range_value;
      TextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_filters_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Repeats the cast made for contentLayout, so it cannot fail once that one has passed.
      return new SearchFiltersBinding((ConstraintLayout) rootView, applyButton, ageLabel, ageRange,
          ageValueLabel, cityLabel, cityDropdown, contentLayout, closeButton, footerBinding,
          footerLabel, headerBinding, heightLayout, distanceLabel, distanceRange, nameInput,
          nameLayout, emptyLabel, countryDropdown, locationIcon, resetButton, saveButton, scrollView,
          searchInput, searchLayout, titleText);
    }
    // For example, if weight_input and distance_range are both absent, the message names
    // weight_input, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
