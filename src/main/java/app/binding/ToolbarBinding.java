/*
 * Inflates or wraps the toolbar layout, whose root is a LinearLayout, and keeps final references
 * to its back, menu and share buttons, logo, rounded profile image, content frame, title, subtitle
 * and badge icon. inflate builds the tree and forwards the root to bind. bind checks all nine
 * children in a fixed order and constructs the binding only if every one is found. Otherwise it
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageView logoImage;

  /**
   * Declared as RoundedImageView, so the view under profile_image must be that class or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the view with id swipe_reveal_item_leading_icon, not an id named for this field,
   * so renaming it in the layout means changing bind as well.
   */
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageButton shareButton;

  private ToolbarBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageButton backButton, @NonNull final ImageButton menuButton,
      @NonNull final ImageView logoImage, @NonNull final RoundedImageView profileImage,
      @NonNull final FrameLayout contentFrame, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final ImageView badgeIcon,
      @NonNull final ImageButton shareButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.logoImage = logoImage;
    this.profileImage = profileImage;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent contributes only layout parameters here. The add below occurs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    // The nine lookups go in field order, back button first and share button last. The first null
    // breaks out with id on that view, so if menu_button and toolbar_share_button are both
    // missing, only menu_button is named.
    missingId: {
      id = R.id.toolbar_back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundedImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.toolbar_content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.swipe_reveal_item_leading_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // All nine views were found. The root must be a LinearLayout for this cast to succeed.
      return new ToolbarBinding((LinearLayout) rootView, backButton, menuButton, logoImage,
          profileImage, contentFrame, titleText, subtitleText, badgeIcon, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
