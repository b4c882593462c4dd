/*
 * Holds typed references to the views of the new_change_password layout, so callers can use them
 * without looking each one up again. A caller gets an instance only through inflate or bind.
 * inflate builds the view tree from the layout and hands its root to bind. bind looks up each of
 * the thirteen child views by id in a fixed order before calling the private constructor. If any
 * lookup returns null, bind throws instead of returning, so a returned binding never has a missing
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norravel.ashleymadison.xgen.R;

/** Binds new_change_password: the views its screen looks up, under the root LinearLayout. */
public final class NewChangePasswordBinding implements ViewBinding {
  /**
   * This is the view bind was given; it is exposed only through getRoot. bind casts it to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextInputLayout existingPasswordLayout;

  @NonNull
  public final TextInputEditText existingPasswordInput;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final TextView hintPoints;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button submitButton;

  /**
   * Private so that bind is the only way to build one; each argument has already passed a null
   * check there.
   */
  private NewChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextInputLayout existingPasswordLayout, @NonNull TextInputEditText existingPasswordInput, @NonNull TextInputLayout newPasswordLayout, @NonNull TextInputEditText newPasswordInput, @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText confirmPasswordInput, @NonNull TextView hintTitle, @NonNull TextView hintPoints, @NonNull TextView errorText, @NonNull ProgressBar progressBar, @NonNull Button cancelButton, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.existingPasswordLayout = existingPasswordLayout;
    this.existingPasswordInput = existingPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.confirmPasswordInput = confirmPasswordInput;
    this.hintTitle = hintTitle;
    this.hintPoints = hintPoints;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and its layout params are not
   * resolved against any parent; the caller adds it to a hierarchy later.
   */
  @NonNull
  public static NewChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the inflater build LayoutParams for
    // the root from the parent's type without adding it; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.new_change_password, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The view is added before bind runs, so if bind then throws, the root
    // stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChangePasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the exact view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; reaching the return
    // inside it means all thirteen views were found.
    missingId: {
      // Lookups run in this order, and only the first missing view is reported; for example, with
      // hint_title and error_text both absent, the message names hint_title.
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.existing_password_layout;
      TextInputLayout existingPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (existingPasswordLayout == null) {
        break missingId;
      }

      id = R.id.existing_password_input;
      TextInputEditText existingPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (existingPasswordInput == null) {
        break missingId;
      }

      id = R.id.new_password_layout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.new_password_input;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.hint_title;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.hint_points;
      TextView hintPoints = ViewBindings.findChildViewById(rootView, id);
      if (hintPoints == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type.
      return new NewChangePasswordBinding((LinearLayout) rootView, titleView, existingPasswordLayout, existingPasswordInput, newPasswordLayout, newPasswordInput, confirmPasswordLayout, confirmPasswordInput, hintTitle, hintPoints, errorText, progressBar, cancelButton, submitButton);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry, so the
    // message shows the entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
