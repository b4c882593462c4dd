/*
 * Binds the express consent layout's check box and text view under a LinearLayout root. inflate
 * inflates without attaching, adds the root to the parent only if asked, and hands it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/express_consent_view: the express consent box and its linked text. */
public final class ExpressConsentViewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final CheckBox expressConsentCb;
  @NonNull public final TextView expressConsentTv;

  private ExpressConsentViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox expressConsentCb, @NonNull TextView expressConsentTv) {
    this.rootView = rootView;
    this.expressConsentCb = expressConsentCb;
    this.expressConsentTv = expressConsentTv;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static ExpressConsentViewBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static ExpressConsentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still gives the root its layout params even though it is not attached yet.
    View root = inflater.inflate(R.layout.express_consent_view, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ExpressConsentViewBinding bind(@NonNull View rootView) {
    CheckBox expressConsentCb = ViewBindings.findChildViewById(rootView, R.id.express_consent_cb);
    TextView expressConsentTv = ViewBindings.findChildViewById(rootView, R.id.express_consent_tv);
    // Both views are required, so either one being null fails the bind.
    if (expressConsentCb == null || expressConsentTv == null) {
      // The message carries the layout's resource name, not the id of the missing view.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.express_consent_view));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ExpressConsentViewBinding((LinearLayout) rootView, expressConsentCb, expressConsentTv);
  }
}
