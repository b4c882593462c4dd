/*
 * Binds a ViewPager2 and its CircleIndicator3 page dots under a FrameLayout root; getRoot returns
 * the root as a FrameLayout. bind only finds the two views and does not connect the indicator to
 * the pager.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.norravel.ashleymadison.xgen.R;
import me.relex.circleindicator.CircleIndicator3;

/**
 * The photo pager of a member profile with its page dots.
 */
public final class ViewProfilePhotoPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CircleIndicator3 dotsIndicator;

  private ViewProfilePhotoPagerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull CircleIndicator3 dotsIndicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.dotsIndicator = dotsIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The pager is looked up first, so a root missing both views reports view_pager. The FrameLayout
   * cast runs only after both lookups, so a root of another ViewGroup type throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static ViewProfilePhotoPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.dots_indicator;
      CircleIndicator3 dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }
      return new ViewProfilePhotoPagerBinding((FrameLayout) rootView, viewPager, dotsIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
