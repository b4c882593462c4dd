package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/side_menu_footer: the side menu's three links and its copyright line. */
public final class SideMenuFooterBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView firstLink;
  @NonNull public final TextView secondLink;
  @NonNull public final TextView thirdLink;
  @NonNull public final TextView copyrightText;

  private SideMenuFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLink, @NonNull TextView secondLink, @NonNull TextView thirdLink, @NonNull TextView copyrightText) {
    this.rootView = rootView;
    this.firstLink = firstLink;
    this.secondLink = secondLink;
    this.thirdLink = thirdLink;
    this.copyrightText = copyrightText;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static SideMenuFooterBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  /**
   * Attaches by hand so that bind receives the inflated LinearLayout rather than parent.
   * attachToParent true requires a non-null parent.
   */
  @NonNull public static SideMenuFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_menu_footer, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static SideMenuFooterBinding bind(@NonNull View rootView) {
    TextView firstLink = ViewBindings.findChildViewById(rootView, R.id.first_link);
    TextView secondLink = ViewBindings.findChildViewById(rootView, R.id.second_link);
    TextView thirdLink = ViewBindings.findChildViewById(rootView, R.id.third_link);
    TextView copyrightText = ViewBindings.findChildViewById(rootView, R.id.copyright_text);
    // Any missing view gives the same message, built from the layout's resource name and ending in
    // layout/side_menu_footer, so it does not say which of the four views was absent.
    if (firstLink == null || secondLink == null || thirdLink == null || copyrightText == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.side_menu_footer));
    }
    // Throws ClassCastException if the root is not a LinearLayout. The link order here must match
    // the constructor's first, second and third parameters.
    return new SideMenuFooterBinding((LinearLayout) rootView, firstLink, secondLink, thirdLink, copyrightText);
  }
}
