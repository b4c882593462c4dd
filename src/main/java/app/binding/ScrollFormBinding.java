/*
 * Gives typed access to the scroll_form layout: a FrameLayout root holding an included header, a
 * progress bar, a scroll view, a status text, several LinearLayouts and five numbered
 * qrMsg/qrCheck pairs, the fourth of which also has an EditText. inflate builds the tree and
 * delegates to bind. bind finds every view in a fixed order and wraps the included header in its
 * own HeaderBarBinding. It then either returns a binding with all twenty public fields set or
 * throws when a lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

/** Binding for layout scroll_form. */
public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  /**
   * Holds the header's own binding rather than a View. HeaderBarBinding.bind builds it from the
   * view found under R.id.header_binding.
   */
  @NonNull
  public final app.binding.HeaderBarBinding headerBinding;
  @NonNull
  public final android.widget.ProgressBar progressBar;
  @NonNull
  public final android.widget.ScrollView scrollView;
  @NonNull
  public final android.widget.TextView statusText;
  @NonNull
  public final android.widget.LinearLayout formLayout;
  /**
   * The qrMsgN and qrCheckN fields come in numbered pairs 1 to 5; only group 4 adds an EditText,
   * qrEdt4.
   */
  @NonNull
  public final android.widget.TextView qrMsg1;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrCheck1;
  @NonNull
  public final android.widget.LinearLayout bottomLeftLayout;
  @NonNull
  public final android.widget.TextView qrMsg2;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrCheck2;
  @NonNull
  public final android.widget.LinearLayout bottomRightLayout;
  @NonNull
  public final android.widget.TextView qrMsg3;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrCheck3;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final android.widget.TextView qrMsg4;
  @NonNull
  public final android.widget.EditText qrEdt4;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrCheck4;
  @NonNull
  public final android.widget.LinearLayout footerLayout;
  @NonNull
  public final android.widget.TextView qrMsg5;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrCheck5;

  /**
   * Private, so the only way to build one is bind, which has already checked every argument for
   * null.
   */
  private ScrollFormBinding(@NonNull android.widget.FrameLayout rootView, @NonNull app.binding.HeaderBarBinding headerBinding, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.ScrollView scrollView, @NonNull android.widget.TextView statusText, @NonNull android.widget.LinearLayout formLayout, @NonNull android.widget.TextView qrMsg1, @NonNull androidx.appcompat.widget.AppCompatImageView qrCheck1, @NonNull android.widget.LinearLayout bottomLeftLayout, @NonNull android.widget.TextView qrMsg2, @NonNull androidx.appcompat.widget.AppCompatImageView qrCheck2, @NonNull android.widget.LinearLayout bottomRightLayout, @NonNull android.widget.TextView qrMsg3, @NonNull androidx.appcompat.widget.AppCompatImageView qrCheck3, @NonNull android.widget.LinearLayout contentLayout, @NonNull android.widget.TextView qrMsg4, @NonNull android.widget.EditText qrEdt4, @NonNull androidx.appcompat.widget.AppCompatImageView qrCheck4, @NonNull android.widget.LinearLayout footerLayout, @NonNull android.widget.TextView qrMsg5, @NonNull androidx.appcompat.widget.AppCompatImageView qrCheck5) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.statusText = statusText;
    this.formLayout = formLayout;
    this.qrMsg1 = qrMsg1;
    this.qrCheck1 = qrCheck1;
    this.bottomLeftLayout = bottomLeftLayout;
    this.qrMsg2 = qrMsg2;
    this.qrCheck2 = qrCheck2;
    this.bottomRightLayout = bottomRightLayout;
    this.qrMsg3 = qrMsg3;
    this.qrCheck3 = qrCheck3;
    this.contentLayout = contentLayout;
    this.qrMsg4 = qrMsg4;
    this.qrEdt4 = qrEdt4;
    this.qrCheck4 = qrCheck4;
    this.footerLayout = footerLayout;
    this.qrMsg5 = qrMsg5;
    this.qrCheck5 = qrCheck5;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation so that bind receives the inflated FrameLayout
    // root, not parent. When it is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups run in declaration order, each writing its id into id before searching. The
    // first miss breaks to the throw, so no view after it is looked up.
    missingId: {
      // Found as a plain View because only HeaderBarBinding.bind needs its concrete type.
      id = R.id.header_binding;
      View headerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (headerBindingView == null) break missingId;
      // The header is bound as soon as its view is found, before any later lookup. Any exception
      // thrown inside HeaderBarBinding.bind propagates as is, without this method's message.
      app.binding.HeaderBarBinding headerBinding = app.binding.HeaderBarBinding.bind(headerBindingView);
      id = R.id.progress_bar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.scroll_view;
      android.widget.ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) break missingId;
      id = R.id.status_text;
      android.widget.TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) break missingId;
      id = R.id.form_layout;
      android.widget.LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) break missingId;
      // Example: if qr_msg1 is missing, the five lookups before it have succeeded, id equals
      // R.id.qr_msg1, and the thrown message names that entry.
      id = R.id.qr_msg1;
      android.widget.TextView qrMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (qrMsg1 == null) break missingId;
      id = R.id.qr_check1;
      androidx.appcompat.widget.AppCompatImageView qrCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (qrCheck1 == null) break missingId;
      id = R.id.bottom_left_layout;
      android.widget.LinearLayout bottomLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLayout == null) break missingId;
      id = R.id.qr_msg2;
      android.widget.TextView qrMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (qrMsg2 == null) break missingId;
      id = R.id.qr_check2;
      androidx.appcompat.widget.AppCompatImageView qrCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (qrCheck2 == null) break missingId;
      id = R.id.bottom_right_layout;
      android.widget.LinearLayout bottomRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLayout == null) break missingId;
      id = R.id.qr_msg3;
      android.widget.TextView qrMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (qrMsg3 == null) break missingId;
      id = R.id.qr_check3;
      androidx.appcompat.widget.AppCompatImageView qrCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (qrCheck3 == null) break missingId;
      id = R.id.content_layout;
      android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) break missingId;
      id = R.id.qr_msg4;
      android.widget.TextView qrMsg4 = ViewBindings.findChildViewById(rootView, id);
      if (qrMsg4 == null) break missingId;
      // qr_edt4 is looked up between qr_msg4 and qr_check4, matching the constructor's argument
      // order.
      id = R.id.qr_edt4;
      android.widget.EditText qrEdt4 = ViewBindings.findChildViewById(rootView, id);
      if (qrEdt4 == null) break missingId;
      id = R.id.qr_check4;
      androidx.appcompat.widget.AppCompatImageView qrCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (qrCheck4 == null) break missingId;
      id = R.id.footer_layout;
      android.widget.LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) break missingId;
      id = R.id.qr_msg5;
      android.widget.TextView qrMsg5 = ViewBindings.findChildViewById(rootView, id);
      if (qrMsg5 == null) break missingId;
      id = R.id.qr_check5;
      androidx.appcompat.widget.AppCompatImageView qrCheck5 = ViewBindings.findChildViewById(rootView, id);
      if (qrCheck5 == null) break missingId;
      // The argument order must match the constructor's parameters exactly. Several neighbours
      // share a type, so swapping two TextViews or two image views would still compile. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      return new ScrollFormBinding((android.widget.FrameLayout) rootView, headerBinding, progressBar, scrollView, statusText, formLayout, qrMsg1, qrCheck1, bottomLeftLayout, qrMsg2, qrCheck2, bottomRightLayout, qrMsg3, qrCheck3, contentLayout, qrMsg4, qrEdt4, qrCheck4, footerLayout, qrMsg5, qrCheck5);
    }
    // Resolves the id of the failed lookup to its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
