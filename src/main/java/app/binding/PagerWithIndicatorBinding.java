/*
 * Gives typed access to a ViewPager2, a CircleIndicator3, a header LinearLayout and an inner
 * RelativeLayout inside the RelativeLayout root of the pager_with_indicator layout. Both inflate
 * overloads end in bind. bind finds the four children by id in a fixed order, stops at the first
 * missing one, and otherwise fills the final fields once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerWithIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id pager_with_indicator_content_layout, so it is a separate view from the root
   * even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ViewPager2 pager;

  private PagerWithIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull CircleIndicator3 indicator,
      @NonNull LinearLayout headerLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.headerLayout = headerLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerWithIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater ignores the layout params on the layout's root element
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root rather than parent. The addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_with_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWithIndicatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager_with_indicator_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pager_with_indicator_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pager_with_indicator_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new PagerWithIndicatorBinding((RelativeLayout) rootView, contentLayout, indicator,
          headerLayout, pager);
    }
    // For example, with the indicator absent, id still holds R.id.indicator, so the message names
    // it and none of the other three ids is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
