/*
 * Holds typed references to the views of the buttons_info layout, whose root is a
 * ConstraintLayout. inflate builds the layout and hands its root to bind, and bind resolves eight
 * required children before building the binding through the private constructor. A missing child
 * ends bind with a NullPointerException that names the missing id, so callers get either a
 * complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// ====== 2131558887 ======
public final class ButtonsInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot as the view to add to a screen; the public fields all lie beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoBlock;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ButtonsInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageButton closeButton, @NonNull TextView detailText, @NonNull View divider,
      @NonNull ImageView iconImage, @NonNull LinearLayout infoBlock,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.detailText = detailText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.infoBlock = infoBlock;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout parameters while still
    // returning the root itself for bind. A null parent is accepted only while attachToParent is
    // false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.buttons_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: closeButton, actionButton, divider, infoBlock, iconImage,
    // detailText, subtitleText, titleText. id is updated before each search, so on a break it
    // holds the first id in that order that was not found.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoBlock;
      LinearLayout infoBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoBlock == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments are in the constructor's order, which differs from the lookup order. The root
      // cast happens only after every child is found.
      return new ButtonsInfoBinding((ConstraintLayout) rootView, actionButton, closeButton,
          detailText, divider, iconImage, infoBlock, subtitleText, titleText);
    }
    // For example, with closeButton and actionButton present but divider absent, id holds
    // R.id.divider here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
