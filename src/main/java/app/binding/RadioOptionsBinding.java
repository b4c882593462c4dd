/*
 * Holds typed references to the radio_options1 layout: a FrameLayout root with a close button, a
 * title, a RadioOptionsView found under the options id, and a footer text. inflate builds the tree
 * and delegates to bind, which checks the four children in order and throws at the first absent
 * one. Each lookup's result is assigned straight to its declared type, so a child that has the
 * right id but another view class fails with ClassCastException instead of the missing-view
 * message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norravel.ashleymadison.xgen.utils.view.RadioOptionsView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RadioOptionsView options;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView title;

  private RadioOptionsBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView title, @NonNull RadioOptionsView options, @NonNull TextView footer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.options = options;
    this.footer = footer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets fitting LayoutParams; addView below does the
    // attaching, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.radio_options1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Order is close button, title, options, footer; the first one absent is named in the
      // exception.
      id = R.id.radio_options_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.radio_options_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.options;
      RadioOptionsView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.radio_options_footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Argument order is closeButton, title, options, footer; the constructor assigns its fields
      // in a different order, but each one takes its same-named parameter.
      return new RadioOptionsBinding((FrameLayout) rootView, closeButton, title, options, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
