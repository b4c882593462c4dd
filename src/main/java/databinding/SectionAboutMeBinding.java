/*
 * Binds the about-me title and text from a view that is already part of a larger layout, so it
 * offers only bind and keeps the root as a plain View without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/**
 * View binding for layout (bound from a parent root).
 */
public final class SectionAboutMeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView aboutMeTitle;

  @NonNull
  public final TextView aboutMeText;

  private SectionAboutMeBinding(@NonNull View rootView, @NonNull TextView aboutMeTitle, @NonNull TextView aboutMeText) {
    this.rootView = rootView;
    this.aboutMeTitle = aboutMeTitle;
    this.aboutMeText = aboutMeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No inflate is defined, so callers must supply an already inflated view.
   */
  @NonNull
  public static SectionAboutMeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, and the first null breaks out so the throw names that
    // id.
    missingId: {
      id = R.id.about_me_title;
      TextView aboutMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeTitle == null) {
        break missingId;
      }
      id = R.id.about_me_text;
      TextView aboutMeText = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeText == null) {
        break missingId;
      }
      return new SectionAboutMeBinding(rootView, aboutMeTitle, aboutMeText);
    }
    // Example: a missing about_me_text means about_me_title was found, and the message names
    // about_me_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
