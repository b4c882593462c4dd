/*
 * Binds the web_caption layout, a LinearLayout root holding an image, a WebView and a caption
 * text. inflate creates the tree and passes it to bind, which looks up the three children in order
 * and returns a binding only if all are found. A missing child ends in a NullPointerException
 * naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView image;

  @NonNull
  public final WebView webView;

  private WebCaptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull WebView webView, @NonNull TextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.webView = webView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root suitable LayoutParams without adding it; addView below attaches when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.web_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCaptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Checked in the order image, web view, caption; if image and caption are both missing, only
      // web_caption_image is reported.
      id = R.id.web_caption_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.web_caption_web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The constructor takes image, webView, caption in this order; the cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new WebCaptionBinding((LinearLayout) rootView, image, webView, caption);
    }
    // id still names the failed lookup, turned here into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
