/*
 * Wraps the web_view layout, whose root is itself a WebView, so the binding holds no child fields.
 * Both inflate overloads inflate without attaching, optionally add the root to the parent, and
 * then pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/** View binding for R.layout.web_view, written as the view-binding plugin would generate it. */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  private WebViewBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // No id lookup happens here; a root that is not a WebView fails with ClassCastException.
    return new WebViewBinding((WebView) rootView);
  }
}
