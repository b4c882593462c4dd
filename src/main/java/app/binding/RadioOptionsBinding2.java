/*
 * Inflates or wraps the radio_options layout and exposes a button, an image, a RadioOptionsView
 * and a summary text inside a constraint root. Both inflate overloads end in bind, which finds the
 * four children by id in order and throws with the resource name of the first one missing. The
 * one-argument overload produces a tree with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.norravel.ashleymadison.xgen.utils.view.RadioOptionsView;
import com.google.android.material.button.MaterialButton;

public final class RadioOptionsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioOptionsView options;

  @NonNull
  public final TextView summary;

  private RadioOptionsBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton button, @NonNull final ImageView image,
      @NonNull final RadioOptionsView options, @NonNull final TextView summary) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.options = options;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // Passing a null parent and false returns a detached tree. The root gets no layout params from
    // a parent, so the caller supplies them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioOptionsBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is used only to build layout params. When attachToParent is true it must be non-null,
    // because the addView below is the only attach step.
    final View root = inflater.inflate(R.layout.radio_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding2 bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.radio_options_button;
      final MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.radio_options_image;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.options;
      // The result is cast to RadioOptionsView at assignment. A view with id options of any other
      // class throws ClassCastException here instead of breaking out.
      final RadioOptionsView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.radio_options_summary;
      final TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new RadioOptionsBinding2((ConstraintLayout) rootView, button, image, options, summary);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
