/*
 * Binds the greeting section's container, image and two text views, greeting_text and
 * greeting_text_rtl, from a view already inflated as part of a larger layout. Only bind is
 * offered, and the root is kept uncast as a View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/**
 * View binding for layout (bound from a parent root).
 */
public final class SectionGreetingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout greetingContainer;

  @NonNull
  public final ImageView greetingIv;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView greetingTextRtl;

  private SectionGreetingBinding(@NonNull View rootView, @NonNull LinearLayout greetingContainer, @NonNull ImageView greetingIv, @NonNull TextView greetingText, @NonNull TextView greetingTextRtl) {
    this.rootView = rootView;
    this.greetingContainer = greetingContainer;
    this.greetingIv = greetingIv;
    this.greetingText = greetingText;
    this.greetingTextRtl = greetingTextRtl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Callers must pass an inflated view that contains all four ids, since no inflate is defined
   * here.
   */
  @NonNull
  public static SectionGreetingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order and stop at the first miss; id then holds that view's id for the
    // message.
    missingId: {
      id = R.id.greeting_container;
      LinearLayout greetingContainer = ViewBindings.findChildViewById(rootView, id);
      if (greetingContainer == null) {
        break missingId;
      }
      id = R.id.greeting_iv;
      ImageView greetingIv = ViewBindings.findChildViewById(rootView, id);
      if (greetingIv == null) {
        break missingId;
      }
      id = R.id.greeting_text;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }
      // greeting_text_rtl is required just like greeting_text, so a layout lacking either one
      // fails the bind.
      id = R.id.greeting_text_rtl;
      TextView greetingTextRtl = ViewBindings.findChildViewById(rootView, id);
      if (greetingTextRtl == null) {
        break missingId;
      }
      // All four views were found, and the given view becomes the root unchanged.
      return new SectionGreetingBinding(rootView, greetingContainer, greetingIv, greetingText, greetingTextRtl);
    }
    // Example: with greeting_iv missing, only greeting_container was searched before the break,
    // and the message names greeting_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
