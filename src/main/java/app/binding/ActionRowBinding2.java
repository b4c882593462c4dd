/*
 * Gives typed access to the icon, title, message and button of an empty-list state, found under a
 * root passed to bind. bind looks them up in order and throws a NullPointerException naming the
 * first missing id, so a returned binding always has all four views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The empty state of the keys-sent list, bound from the list screen (shimmer_list) root.
 */
public final class ActionRowBinding2 implements ViewBinding {
  /**
   * Kept as a plain View: bind does no cast, so a root of any view type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button confirmButton;

  private ActionRowBinding2(@NonNull View rootView, @NonNull AppCompatImageView iconImage, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.keys_sent_empty_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.keys_sent_empty_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.keys_sent_empty_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.keys_sent_empty_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Reached only when all four views were found; the root is stored uncast.
      return new ActionRowBinding2(rootView, iconImage, titleText, messageText, confirmButton);
    }
    // getResourceName turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
