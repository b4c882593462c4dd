/*
 * Holds typed references to three EditText fields and two buttons of the registration_form layout
 * under a LinearLayout root. inflate inflates the layout and passes the root to bind. bind looks
 * up each view and throws as soon as one is missing, naming its id, so the constructor is reached
 * only when all five are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/registration_form. */
public final class RegistrationFormBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText emailInput;
  @NonNull public final EditText passwordInput;
  @NonNull public final EditText nameInput;
  @NonNull public final Button cancelButton;
  @NonNull public final Button confirmButton;

  private RegistrationFormBinding(@NonNull LinearLayout rootView, @NonNull EditText emailInput, @NonNull EditText passwordInput, @NonNull EditText nameInput, @NonNull Button cancelButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.nameInput = nameInput;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static RegistrationFormBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  /**
   * parent is used for layout params during inflation; attaching happens only when requested and
   * needs a non-null parent.
   */
  @NonNull public static RegistrationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_form, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static RegistrationFormBinding bind(@NonNull View rootView) {
    // Each lookup is checked right after it runs, so the first missing view in this order is the
    // one named; for example, nameInput is named when emailInput and passwordInput are present but
    // it is not.
    EditText emailInput = ViewBindings.findChildViewById(rootView, R.id.emailInput);
    if (emailInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emailInput));
    EditText passwordInput = ViewBindings.findChildViewById(rootView, R.id.passwordInput);
    if (passwordInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.passwordInput));
    EditText nameInput = ViewBindings.findChildViewById(rootView, R.id.nameInput);
    if (nameInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nameInput));
    Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
    if (cancelButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cancelButton));
    Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
    if (confirmButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmButton));
    // The root is cast only after all five lookups pass, so a missing child is reported before a
    // root of the wrong type.
    return new RegistrationFormBinding((LinearLayout) rootView, emailInput, passwordInput, nameInput, cancelButton, confirmButton);
  }
}
