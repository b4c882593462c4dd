/*
 * Inflates or binds a FrameLayout-rooted section holding a badge icon, an image, two LinearLayout
 * containers, five buttons and four text views. inflate produces the root and calls bind. bind
 * resolves all thirteen children by ID in a fixed order and hands them to the private constructor.
 * A single missing child stops the chain and raises an exception naming it, and getRoot returns
 * the FrameLayout passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class FrameActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * Looked up by the save_button ID, so any layout used with this binding must give that view this
   * ID.
   */
  @NonNull
  public final MaterialButton firstButton;

  /**
   * Declared as Button, so a MaterialButton placed here also fits, but the field exposes only
   * Button methods.
   */
  @NonNull
  public final Button secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Resolved from the button_icon_icon ID.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView footerText;

  private FrameActionsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView badgeIcon, @NonNull LinearLayout actionsContainer,
      @NonNull MaterialButton firstButton, @NonNull Button secondButton,
      @NonNull MaterialButton thirdButton, @NonNull ImageView image,
      @NonNull LinearLayout infoContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Button leftButton, @NonNull Button rightButton,
      @NonNull TextView bodyText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.actionsContainer = actionsContainer;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.image = image;
    this.infoContainer = infoContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.bodyText = bodyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params. Because attachToRoot is false, the
    // inflated FrameLayout is returned instead of parent, which is what bind expects. parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frame_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameActionsBinding bind(@NonNull View rootView) {
    // Trace: if badge_icon and actions_container exist but save_button does not, id equals
    // save_button at the break. The message names save_button, and the remaining ten lookups are
    // skipped.
    int id;
    missingId: {
      id = R.id.badge_icon;
      // findChildViewById is generic, so the declared type of the variable fixes the result type.
      // A view with the right ID but a different class fails with ClassCastException here rather
      // than taking the missing-ID path.
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.frame_actions_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.button_icon_icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.frame_actions_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame_actions_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.frame_actions_body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.frame_actions_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws even though every child was
      // found.
      return new FrameActionsBinding((FrameLayout) rootView, badgeIcon, actionsContainer,
          firstButton, secondButton, thirdButton, image, infoContainer, titleText, subtitleText,
          leftButton, rightButton, bodyText, footerText);
    }
    // getResourceName yields the full package:type/entry form of the ID, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
