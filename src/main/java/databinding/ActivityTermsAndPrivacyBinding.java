/*
 * Binds the terms and privacy layout. inflate inflates it without attaching and adds it to the
 * parent only when asked. bind looks up the toolbar, title text, progress bar and web view under
 * the root, which it casts to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/activity_terms_and_privacy: the toolbar with its title, the spinner and the page's web view. */
public final class ActivityTermsAndPrivacyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView titleTextView;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final WebView webView;

  private ActivityTermsAndPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleTextView, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleTextView = titleTextView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  /**
   * With no parent, the inflated root gets no layout params from one and is not attached.
   */
  @NonNull public static ActivityTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static ActivityTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms_and_privacy, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivityTermsAndPrivacyBinding bind(@NonNull View rootView) {
    // All four lookups run before any check, unlike the labelled-block bindings that stop at the
    // first miss.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
    if (toolbar == null || titleTextView == null || progressBar == null || webView == null) {
      // The message gives the layout's resource name rather than the missing view, so it does not
      // say which of the four views is absent.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_terms_and_privacy));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ActivityTermsAndPrivacyBinding((LinearLayout) rootView, toolbar, titleTextView, progressBar, webView);
  }
}
