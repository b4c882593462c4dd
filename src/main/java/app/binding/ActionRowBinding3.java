/*
 * Inflates or wraps the action_row3 layout and keeps direct references to its two icons, menu
 * button, caption, two buttons and description, so callers skip repeated id lookups. inflate
 * builds the view tree and hands the root to bind. bind finds every required child by id and then
 * calls the private constructor. All references are final and fixed once bind succeeds, and the
 * binding holds no other state.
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

public final class ActionRowBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id icon_view rather than an id matching this field, so renaming that
   * view in the layout means changing bind too.
   */
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView descriptionText;

  private ActionRowBinding3(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView leftIcon, @NonNull final ImageButton menuButton,
      @NonNull final ImageView rightIcon, @NonNull final TextView captionText,
      @NonNull final Button primaryButton, @NonNull final Button secondaryButton,
      @NonNull final TextView descriptionText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.menuButton = menuButton;
    this.rightIcon = rightIcon;
    this.captionText = captionText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false lets parent supply layout parameters without adding the view yet. The add
    // below happens only on request, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.action_row3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding3 bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view and
    // skips all later lookups. If both caption_text and description_text are absent, the error
    // names caption_text only.
    missingId: {
      id = R.id.icon_view;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.action_row3_menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.action_row3_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_row3_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException, not the missing-view error.
      return new ActionRowBinding3((ConstraintLayout) rootView, leftIcon, menuButton, rightIcon,
          captionText, primaryButton, secondaryButton, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
