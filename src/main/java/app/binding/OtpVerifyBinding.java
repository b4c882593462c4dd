/*
 * Holds typed references to five views of the otp_verify layout, among them an OtpView and a
 * NestedScrollView, under a LinearLayout root. inflate creates the view tree and passes its root
 * to bind. bind looks up the children one by one in a fixed order and builds the binding only when
 * all five are found; otherwise it throws a NullPointerException naming the first missing id. The
 * private constructor and final fields fix the set of views once bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mukesh.OtpView;
import com.norravel.ashleymadison.xgen.R;

/** Binds otp_verify: the views its screen looks up, under the root LinearLayout. */
public final class OtpVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final OtpView loginAppOtpView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Button submitButton;

  private OtpVerifyBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView nestedScrollView, @NonNull OtpView loginAppOtpView, @NonNull TextView errorText, @NonNull TextView hintText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.loginAppOtpView = loginAppOtpView;
    this.errorText = errorText;
    this.hintText = hintText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params that fit parent;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.otp_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpVerifyBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed.
    int id;
    // Leaving this block by break skips the return and reaches the throw; leaving it by return
    // means all five lookups succeeded.
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.login_app_otp_view;
      OtpView loginAppOtpView = ViewBindings.findChildViewById(rootView, id);
      if (loginAppOtpView == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is some other view type.
      return new OtpVerifyBinding((LinearLayout) rootView, nestedScrollView, loginAppOtpView, errorText, hintText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
