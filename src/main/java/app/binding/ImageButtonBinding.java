/*
 * Inflates or wraps the image_button layout and exposes an image button and two text views inside
 * its constraint root. inflate builds the tree and calls bind, which finds the three children by
 * id in order. bind throws with the resource name of the first absent id and casts the root only
 * once all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

public final class ImageButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView summary;

  private ImageButtonBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageButton button, @NonNull final TextView subTitle,
      @NonNull final TextView summary) {
    this.rootView = rootView;
    this.button = button;
    this.subTitle = subTitle;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater uses parent only for layout params here. Attaching is done by addView when
    // attachToParent is true, which requires a non-null parent.
    final View root = inflater.inflate(R.layout.image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    // For example, if image_button exists but image_button_sub_title does not, id is left at the
    // sub-title id and image_button_summary is never searched.
    missingId: {
      id = R.id.image_button;
      final ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_button_sub_title;
      final TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.image_button_summary;
      final TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout but has all three children
      // throws ClassCastException rather than the missing-view exception.
      return new ImageButtonBinding((ConstraintLayout) rootView, button, subTitle, summary);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
