/*
 * Exposes the username and password fields, a progress bar and the cancel and confirm buttons of
 * login_form as typed fields. inflate builds the tree and calls bind. bind checks each view right
 * after its lookup and throws at once, so it either returns a fully set binding or fails on the
 * first absent view.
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

/** View binding of layout/login_form. */
public final class LoginFormBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout only after all five lookups succeed. A wrong root type
   * therefore surfaces as ClassCastException only when every child exists.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText passwordInput;
  @NonNull public final EditText usernameInput;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final Button cancelButton;
  @NonNull public final Button confirmButton;

  private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordInput, @NonNull EditText usernameInput, @NonNull ProgressBar progressBar, @NonNull Button cancelButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root that bind searches, while parent still
    // supplies layout params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static LoginFormBinding bind(@NonNull View rootView) {
    // Lookups go in this order: password, username, progress bar, cancel, confirm. If both inputs
    // are missing, the message names passwordInput, because the first failed check throws before
    // the later ones run.
    EditText passwordInput = ViewBindings.findChildViewById(rootView, R.id.passwordInput);
    if (passwordInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.passwordInput));
    EditText usernameInput = ViewBindings.findChildViewById(rootView, R.id.usernameInput);
    if (usernameInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.usernameInput));
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
    if (progressBar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
    Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
    if (cancelButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cancelButton));
    Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
    if (confirmButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmButton));
    return new LoginFormBinding((LinearLayout) rootView, passwordInput, usernameInput, progressBar, cancelButton, confirmButton);
  }
}
