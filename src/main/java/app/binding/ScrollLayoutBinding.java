/*
 * Inflates or wraps the scroll_layout layout, whose root is a ScrollView, and keeps references to
 * its action button, title, rounded avatar image and subtitle. inflate builds the tree and hands
 * it to bind. bind finds each child in turn and throws naming the first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as RoundedImageView, so the view under scroll_layout_avatar_image must be of that
   * class or the assignment in bind fails.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  private ScrollLayoutBinding(@NonNull final ScrollView rootView,
      @NonNull final Button actionButton, @NonNull final TextView titleText,
      @NonNull final RoundedImageView avatarImage, @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent gives layout parameters only. Attaching happens below when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLayoutBinding bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    // Four lookups run in field order, and the first null stops them with id left on that view.
    // Later views go unchecked, and at most one name is reported.
    missingId: {
      id = R.id.scroll_layout_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.scroll_layout_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scroll_layout_avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.scroll_layout_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Unlike most bindings here, the root must be a ScrollView. Any other root type throws a
      // ClassCastException.
      return new ScrollLayoutBinding((ScrollView) rootView, actionButton, titleText, avatarImage,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
