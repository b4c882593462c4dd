/*
 * Binds the dialog_buttons layout: a LinearLayout root holding a message text and a positive and a
 * negative MaterialButton. inflate builds the layout and calls bind, which checks the three views
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

/** Binding for layout dialog_buttons. */
public final class DialogButtonsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView message;
  @NonNull
  public final com.google.android.material.button.MaterialButton positiveButton;
  @NonNull
  public final com.google.android.material.button.MaterialButton negativeButton;

  private DialogButtonsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView message, @NonNull com.google.android.material.button.MaterialButton positiveButton, @NonNull com.google.android.material.button.MaterialButton negativeButton) {
    this.rootView = rootView;
    this.message = message;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true; the root is inflated unattached so that
   * inflate returns it and not the parent.
   */
  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the missing view.
    int id;
    missingId: {
      // Order matters for the message: if message and negative_button are both missing, only
      // message is reported.
      id = R.id.message;
      android.widget.TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) break missingId;
      id = R.id.positive_button;
      com.google.android.material.button.MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) break missingId;
      id = R.id.negative_button;
      com.google.android.material.button.MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) break missingId;
      // All three lookups succeeded; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new DialogButtonsBinding((android.widget.LinearLayout) rootView, message, positiveButton, negativeButton);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
