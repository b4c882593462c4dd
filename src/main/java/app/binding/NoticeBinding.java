/*
 * Wraps the notice layout, a RelativeLayout root holding an icon, a title, a message and a confirm
 * button, in a binding with one public field per view. inflate creates the layout unattached, adds
 * it to parent on request and delegates to bind, which looks up the four ids in order and throws
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  private NoticeBinding(@NonNull RelativeLayout root, @NonNull ImageView iconView,
      @NonNull Button confirmButton, @NonNull TextView messageView, @NonNull TextView titleView) {
    this.root = root;
    this.iconView = iconView;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Returns a binding whose getRoot is the new RelativeLayout, whether or not it was added to
   * parent.
   */
  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon and title ids carry a notice_ prefix, while the button and message ids do not.
      id = R.id.notice_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.notice_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; the child lookups alone never
      // check the root type.
      return new NoticeBinding((RelativeLayout) rootView, iconView, confirmButton, messageView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
