/*
 * Holds typed references to the views of the item_card2 layout, so callers do not need to look
 * views up themselves. inflate builds the view tree from R.layout.item_card2 and passes its root
 * to bind. bind looks up fourteen child views by ID in a fixed order and stops at the first one
 * that is absent. If all are found, it builds an immutable binding whose public final fields and
 * getRoot give access to the card's views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every field is final and set once, so a binding always points at the views found when bind ran;
 * re-inflating the layout needs a new binding.
 */
public final class ItemCardBinding2 implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is what the ViewBinding contract
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView coverIcon;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView ageText;

  @NonNull
  public final MaterialTextView bioText;

  @NonNull
  public final MaterialTextView cityText;

  @NonNull
  public final MaterialTextView distanceText;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final MaterialTextView nameText;

  /**
   * The two Guideline views are layout helpers, but bind requires them like any other child, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView starIcon;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all
   * fourteen null checks.
   */
  private ItemCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarIcon,
      @NonNull ImageView badgeIcon, @NonNull ImageView coverIcon, @NonNull ImageView heartIcon,
      @NonNull MaterialButton actionButton, @NonNull MaterialTextView ageText,
      @NonNull MaterialTextView bioText, @NonNull MaterialTextView cityText,
      @NonNull MaterialTextView distanceText, @NonNull ImageView lockIcon,
      @NonNull MaterialTextView nameText, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView starIcon) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.badgeIcon = badgeIcon;
    this.coverIcon = coverIcon;
    this.heartIcon = heartIcon;
    this.actionButton = actionButton;
    this.ageText = ageText;
    this.bioText = bioText;
    this.cityText = cityText;
    this.distanceText = distanceText;
    this.lockIcon = lockIcon;
    this.nameText = nameText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.starIcon = starIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attach is false so
    // the returned View is the layout's own root. With true the inflater would return the parent
    // instead, and bind's cast to ConstraintLayout would fail.
    View root = inflater.inflate(R.layout.item_card2, parent, false);
    // A true flag with a null parent throws NullPointerException from addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Any break leaves this block and skips the return, falling through to the error path below.
    missingId: {
      id = R.id.item_card2_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.avatar_icon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.item_card2_badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.cover_icon;
      ImageView coverIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverIcon == null) {
        break missingId;
      }

      id = R.id.heart_icon;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.star_icon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.age_text;
      MaterialTextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.bio_text;
      MaterialTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.city_text;
      MaterialTextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      MaterialTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // The nameText field is filled from the view with ID image_ribbon, so renaming that ID in
      // the layout means changing this lookup.
      id = R.id.image_ribbon;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. Arguments go by position,
      // and many share the type ImageView or MaterialTextView, so a swapped pair here would still
      // compile.
      return new ItemCardBinding2((ConstraintLayout) rootView, avatarIcon, badgeIcon, coverIcon,
          heartIcon, actionButton, ageText, bioText, cityText, distanceText, lockIcon, nameText,
          guidelineEnd, guidelineStart, starIcon);
    }
    // Only the first absent ID in lookup order is reported. For example, if both avatar_icon and
    // lock_icon are missing, the message names avatar_icon, because the checks stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
