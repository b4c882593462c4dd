/*
 * Wraps an already inflated row whose four children are looked up by id: a label, a tooltip icon,
 * a value text and an edit button. There are no inflate methods here, so an instance comes from
 * bind on a view built elsewhere, as MyProfileEditInfoBinding does for its elre_to_layout view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The discreet persona row of the my-profile edit form (hidden until the feature is on).
 */
public final class ElreToEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names drop the elre_to prefix the ids carry: label, value and editButton map to
   * elre_to_label, elre_to_value and elre_to_edit_button.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView imgTooltipElreTo;

  @NonNull
  public final TextView value;

  @NonNull
  public final Button editButton;

  private ElreToEditBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull ImageView imgTooltipElreTo, @NonNull TextView value, @NonNull Button editButton) {
    this.rootView = rootView;
    this.label = label;
    this.imgTooltipElreTo = imgTooltipElreTo;
    this.value = value;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElreToEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. The id left in place becomes the
    // resource name in the thrown message, for example elre_to_value when only that view is
    // absent.
    missingId: {
      id = R.id.elre_to_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.img_tooltip_elre_to;
      ImageView imgTooltipElreTo = ViewBindings.findChildViewById(rootView, id);
      if (imgTooltipElreTo == null) {
        break missingId;
      }
      id = R.id.elre_to_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      id = R.id.elre_to_edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      return new ElreToEditBinding((LinearLayout) rootView, label, imgTooltipElreTo, value, editButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
