/*
 * Inflates or wraps the tabbed_pager layout and exposes a flag view, a nested binding for an
 * included container, a tab layout, a toolbar and a pager. Both inflate overloads end in bind,
 * which searches the ids in order. For the container, bind wraps the found view with
 * ContainerFrameBinding.bind before continuing. Any absent id stops the search and throws with
 * that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravel.ashleymadison.xgen.R;
import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View flag;

  /**
   * Holds a binding object built from the view found under R.id.redeem_container, so callers reach
   * that included layout through ContainerFrameBinding instead of a raw View.
   */
  @NonNull
  public final ContainerFrameBinding redeemContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 tabPager;

  private TabbedPagerBinding(@NonNull final ConstraintLayout rootView, @NonNull final View flag,
      @NonNull final ContainerFrameBinding redeemContainer, @NonNull final TabLayout tabLayout,
      @NonNull final Toolbar toolbar, @NonNull final ViewPager2 tabPager) {
    this.rootView = rootView;
    this.flag = flag;
    this.redeemContainer = redeemContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull final LayoutInflater inflater) {
    // Returns a tree with no parent that is not attached anywhere; the caller adds getRoot() where
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.flag;
      final View flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.redeem_container;
      final View redeemContainer = ViewBindings.findChildViewById(rootView, id);
      if (redeemContainer == null) {
        break missingId;
      }
      // Runs before tab_layout is searched, so anything thrown by ContainerFrameBinding.bind
      // surfaces instead of a later missing-view error. The raw container view is not stored.
      final ContainerFrameBinding binding_redeemContainer = ContainerFrameBinding.bind(redeemContainer);

      id = R.id.tab_layout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tab_pager;
      final ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      // Passes binding_redeemContainer, not the raw redeemContainer view, to match the field type.
      // The root is cast to ConstraintLayout only after all five lookups succeed.
      return new TabbedPagerBinding((ConstraintLayout) rootView, flag, binding_redeemContainer, tabLayout, toolbar, tabPager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
