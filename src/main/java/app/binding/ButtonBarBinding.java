/*
 * Wraps an already-inflated view whose root is a LinearLayout. bind looks up its two ImageButton
 * children once and keeps them in final fields, so callers avoid repeated findViewById calls.
 * There is no inflate method, so the caller must supply the view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order. The cast of rootView happens only after both buttons are found, so
   * a root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, R.id.first_button);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button_bar_second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, R.id.button_bar_second_button);
      if (secondButton == null) {
        break missingId;
      }

      return new ButtonBarBinding((LinearLayout) rootView, firstButton, secondButton);
    }
    // getResourceName turns the last recorded numeric ID into a readable package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
