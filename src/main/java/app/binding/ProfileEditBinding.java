/*
 * Holds typed references to the eighteen child views of the profile_edit layout: images, a list,
 * text fields, an input field with its layout, and two buttons. inflate builds the tree and passes
 * it to bind. bind checks the children one by one in a fixed order and returns only when all
 * eighteen are found; otherwise it throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind via the private constructor, so every field holds a view found in
 * the bound tree.
 */
public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePrimary;

  @NonNull
  public final ImageView imageSecondary;

  @NonNull
  public final ImageView imageTertiary;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Arguments arrive positionally from the call in bind. Several neighbours share a type (labelOne
   * and labelTwo, primaryButton and secondaryButton), so swapping two of them would compile and
   * silently mix up the fields.
   */
  private ProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imagePrimary,
      @NonNull ImageView imageSecondary, @NonNull ImageView imageTertiary,
      @NonNull RecyclerView recyclerList, @NonNull LinearLayout detailsLayout,
      @NonNull TextView titleText, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull TextInputEditText inputText, @NonNull TextView captionText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull Button primaryButton,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull Button secondaryButton,
      @NonNull TextView valueText, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.imagePrimary = imagePrimary;
    this.imageSecondary = imageSecondary;
    this.imageTertiary = imageTertiary;
    this.recyclerList = recyclerList;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.container = container;
    this.divider = divider;
    this.inputText = inputText;
    this.captionText = captionText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.secondaryButton = secondaryButton;
    this.valueText = valueText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater the right layout params without attaching; attaching happens below
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name it.
    int id;
    // Each step sets id, searches the children of rootView, and breaks out on null. Example: if
    // the first seventeen views are found but profile_edit_input_layout is absent, the last check
    // breaks out with id equal to R.id.profile_edit_input_layout, and the message names only that
    // view.
    missingId: {
      id = R.id.image_primary;
      ImageView imagePrimary = ViewBindings.findChildViewById(rootView, id);
      if (imagePrimary == null) {
        break missingId;
      }

      id = R.id.image_secondary;
      ImageView imageSecondary = ViewBindings.findChildViewById(rootView, id);
      if (imageSecondary == null) {
        break missingId;
      }

      id = R.id.image_tertiary;
      ImageView imageTertiary = ViewBindings.findChildViewById(rootView, id);
      if (imageTertiary == null) {
        break missingId;
      }

      // recycler_list has no profile_edit_ prefix, unlike most ids here; keep the layout id and
      // this reference in step.
      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.profile_edit_details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.profile_edit_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.profile_edit_container;
      // This container is a second ConstraintLayout found among the children; it is a separate
      // view from the root.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // divider is typed as a plain View, so any view class with id divider_view satisfies the
      // lookup.
      id = R.id.divider_view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profile_edit_input_text;
      // The typed lookup casts on assignment, so a view with this id that is not a
      // TextInputEditText fails with ClassCastException, not the missing-view error.
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.profile_edit_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.profile_edit_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.profile_edit_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profile_edit_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.profile_edit_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.profile_edit_label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.profile_edit_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.profile_edit_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.profile_edit_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly; the root must be a
      // ConstraintLayout for the cast to pass.
      return new ProfileEditBinding((ConstraintLayout) rootView, imagePrimary, imageSecondary,
          imageTertiary, recyclerList, detailsLayout, titleText, container, divider, inputText,
          captionText, iconImage, subtitleText, primaryButton, labelOne, labelTwo, secondaryButton,
          valueText, inputLayout);
    }
    // Only the first missing id is reported; any further missing views appear one at a time as
    // each is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
