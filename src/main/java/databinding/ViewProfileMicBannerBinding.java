/*
 * Binds the subscription banner under a LinearLayout root: a title text, a description text and a
 * subscribe button, which bind finds under a view inflated elsewhere. getRoot returns the root
 * already cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/**
 * The MIC subscription banner of a member profile.
 */
public final class ViewProfileMicBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final Button btnSubscribe;

  private ViewProfileMicBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle, @NonNull TextView txtDescription, @NonNull Button btnSubscribe) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtDescription = txtDescription;
    this.btnSubscribe = btnSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in the order title, description, button. The first null leaves id on that ID
   * and skips the rest, so a root missing both txt_description and btn_subscribe reports only
   * txt_description. The LinearLayout cast happens after all three are found.
   */
  @NonNull
  public static ViewProfileMicBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }
      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }
      // A view with this ID that is not a Button throws ClassCastException here instead of the
      // missing-view exception.
      id = R.id.btn_subscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }
      return new ViewProfileMicBannerBinding((LinearLayout) rootView, txtTitle, txtDescription, btnSubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
