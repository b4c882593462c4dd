/*
 * Holds typed references to two text views and an image view of the profile_info layout under a
 * LinearLayout root. inflate inflates the layout and passes its root to bind. bind finds the three
 * children by id in that order and throws a NullPointerException naming the first id it cannot
 * find, so a constructed binding always has all three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One row of the my-profile details list: label, value and tooltip icon.
 */
public final class ProfileInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView imgTooltipStatus;

  private ProfileInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull ImageView imgTooltipStatus) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.imgTooltipStatus = imgTooltipStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is attached to it only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the missing view; for example, it
    // names img_tooltip_status when the first two lookups succeeded.
    int id;
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.img_tooltip_status;
      ImageView imgTooltipStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgTooltipStatus == null) {
        break missingId;
      }
      return new ProfileInfoBinding((LinearLayout) rootView, labelText, valueText, imgTooltipStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
