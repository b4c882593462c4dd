/*
 * Holds typed references to seven views of the password_field layout under a LinearLayout root: a
 * TextInputLayout, a TextInputEditText, a LinearLayout, three TextViews and a
 * PasswordValidationView. An instance is created through inflate, which inflates the layout and
 * passes its root to bind, or directly through bind on an existing root. bind looks up each id in
 * a fixed order and reaches the private constructor only when every lookup is non-null. The first
 * null ends the call with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norravel.ashleymadison.xgen.ui.signup.password.PasswordValidationView;

/** View binding for R.layout.password_field, written as the view-binding plugin would generate it. */
public final class PasswordFieldBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inpInput;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final LinearLayout passwordHintTextGroup;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView hintPointsLabel;

  @NonNull
  public final PasswordValidationView passwordValidation;

  /**
   * Only bind calls this, so each argument has already passed a null check.
   */
  private PasswordFieldBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inpInput, @NonNull TextInputEditText etInput, @NonNull LinearLayout passwordHintTextGroup, @NonNull TextView helperText, @NonNull TextView counterText, @NonNull TextView hintPointsLabel, @NonNull PasswordValidationView passwordValidation) {
    this.rootView = rootView;
    this.inpInput = inpInput;
    this.etInput = etInput;
    this.passwordHintTextGroup = passwordHintTextGroup;
    this.helperText = helperText;
    this.counterText = counterText;
    this.hintPointsLabel = hintPointsLabel;
    this.passwordValidation = passwordValidation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so the root's layout params are built for
    // parent's type; attaching, if requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.password_field, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordFieldBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; the throw reads it after a break.
    int id;
    missingId: {
      id = R.id.inp_input;
      TextInputLayout inpInput = ViewBindings.findChildViewById(rootView, id);
      if (inpInput == null) {
        break missingId;
      }

      id = R.id.et_input;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.password_hint_text_group;
      LinearLayout passwordHintTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordHintTextGroup == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.hint_points_label;
      TextView hintPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintPointsLabel == null) {
        break missingId;
      }

      // The PasswordValidationView is found the same way as the platform views; a view of another
      // type under this id would fail with ClassCastException at the assignment.
      id = R.id.password_validation;
      PasswordValidationView passwordValidation = ViewBindings.findChildViewById(rootView, id);
      if (passwordValidation == null) {
        break missingId;
      }

      // All seven views have been found when control gets here; the cast of the root to
      // LinearLayout is the last step that can fail.
      return new PasswordFieldBinding((LinearLayout) rootView, inpInput, etInput, passwordHintTextGroup, helperText, counterText, hintPointsLabel, passwordValidation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
