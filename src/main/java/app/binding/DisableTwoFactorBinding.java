/*
 * Gives callers typed handles on the disable_two_factor layout: the password field and the submit
 * and cancel buttons. Both inflate overloads build the view tree and end in bind. bind looks up
 * the three children and is the sole caller of the private constructor, so a returned instance has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** Binds disable_two_factor: the views its screen looks up, under the root LinearLayout. */
public final class DisableTwoFactorBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout whose root is another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText disable2faPasswordEt;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button cancelButton;

  private DisableTwoFactorBinding(@NonNull LinearLayout rootView, @NonNull EditText disable2faPasswordEt, @NonNull Button submitButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.disable2faPasswordEt = disable2faPasswordEt;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisableTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisableTwoFactorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent, and bind
    // needs that root; parent still supplies the layout params. When attachToParent is true the
    // root is added afterwards, so parent must then be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.disable_two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisableTwoFactorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first id not found.
    // For example, if submit_button is absent, the message names that resource and cancel_button
    // is never searched.
    missingId: {
      id = R.id.disable2fa_password_et;
      EditText disable2faPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (disable2faPasswordEt == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new DisableTwoFactorBinding((LinearLayout) rootView, disable2faPasswordEt, submitButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
