/*
 * Holds typed references to the eight views of the otp_verify_detail layout under a LinearLayout
 * root: a NestedScrollView, an OtpView with its error text, several text views and a submit
 * button. Callers get it through inflate, which inflates the layout and forwards its root, or
 * through bind on an existing root. bind checks each id in turn, and the first one not found ends
 * the call with a NullPointerException naming that id. So an instance always carries eight
 * non-null views.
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

/** Binds otp_verify_detail: the views its screen looks up, under the root LinearLayout. */
public final class OtpVerifyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final OtpView loginSmsOtpView;

  @NonNull
  public final TextView loginSmsOtpErrorTv;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so only bind creates instances, and only after all eight lookups have returned
   * non-null.
   */
  private OtpVerifyDetailBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView nestedScrollView, @NonNull TextView subtitleText, @NonNull OtpView loginSmsOtpView, @NonNull TextView loginSmsOtpErrorTv, @NonNull TextView helpText, @NonNull TextView timerText, @NonNull TextView hintText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.subtitleText = subtitleText;
    this.loginSmsOtpView = loginSmsOtpView;
    this.loginSmsOtpErrorTv = loginSmsOtpErrorTv;
    this.helpText = helpText;
    this.timerText = timerText;
    this.hintText = hintText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root comes back detached and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static OtpVerifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpVerifyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_verify_detail, parent, false);
    // addView runs before bind, so if bind then throws, the root is left attached to parent;
    // parent must be non-null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpVerifyDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, which decides the reported id when several views are absent;
      // for example, if timer_text and submit_button are both missing, the message names
      // timer_text.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.login_sms_otp_view;
      OtpView loginSmsOtpView = ViewBindings.findChildViewById(rootView, id);
      if (loginSmsOtpView == null) {
        break missingId;
      }

      id = R.id.login_sms_otp_error_tv;
      TextView loginSmsOtpErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (loginSmsOtpErrorTv == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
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

      return new OtpVerifyDetailBinding((LinearLayout) rootView, nestedScrollView, subtitleText, loginSmsOtpView, loginSmsOtpErrorTv, helpText, timerText, hintText, submitButton);
    }
    // Reached only through a break above; the failed id is turned into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
