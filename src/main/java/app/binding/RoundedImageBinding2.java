/*
 * Inflates or wraps the rounded_image layout and exposes cancel and continue buttons, a rounded
 * image and a summary text inside a relative root. inflate creates the tree and calls bind, which
 * finds the four children in order. A binding is returned when all exist; otherwise bind throws
 * with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView summary;

  private RoundedImageBinding2(@NonNull final RelativeLayout rootView,
      @NonNull final Button cancelButton, @NonNull final Button continueButton,
      @NonNull final RoundedImageView image, @NonNull final TextView summary) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.image = image;
    this.summary = summary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater uses parent for layout params only. The root joins parent through the addView
    // below when attachToParent is true, and that step needs a non-null parent.
    final View root = inflater.inflate(R.layout.rounded_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageBinding2 bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    // cancel_button is checked first, so if both buttons are missing the message names
    // cancel_button. continue_button and the rest are reached only after it is found.
    missingId: {
      id = R.id.cancel_button;
      final Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      final Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.rounded_image_view;
      final RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rounded_image_summary;
      final TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds, so a root of another
      // layout type throws ClassCastException here.
      return new RoundedImageBinding2((RelativeLayout) rootView, cancelButton, continueButton, image, summary);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
