/*
 * Binds the onboarding_pager screen: a CoordinatorLayout with a page indicator, back and next
 * buttons, a ViewPager2, and an included bar wrapped in RootFrameBinding. Both inflate overloads
 * create the layout and hand it to bind. bind finds each child in order and binds the include
 * through its own class. If any child is missing, it throws a NullPointerException naming the
 * first missing ID. The root is stored both as rootView and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravel.ashleymadison.xgen.ui.slideshow.indicator.DotsIndicator;

public final class OnboardingPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsIndicator pageIndicator;

  @NonNull
  public final ImageButton backButton;

  /**
   * A nested binding for the include; its inner views are reached through this object.
   */
  @NonNull
  public final RootFrameBinding includedBar;

  /**
   * The same object that getRoot returns, taken from the root itself rather than looked up.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ViewPager2 viewPager;

  private OnboardingPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsIndicator pageIndicator, @NonNull ImageButton backButton,
      @NonNull RootFrameBinding includedBar, @NonNull CoordinatorLayout contentLayout,
      @NonNull ImageButton nextButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.backButton = backButton;
    this.includedBar = includedBar;
    this.contentLayout = contentLayout;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes do not become params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent for layout params only, so it returns the inflated root rather
    // than parent.
    View root = inflater.inflate(R.layout.onboarding_pager, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name the missing one
    int id;
    missingId: {
      id = R.id.page_indicator;
      DotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The included bar is found under progress_bar and then handed to RootFrameBinding.bind, so
      // the nested binding, not this one, holds its inner views.
      id = R.id.progress_bar;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      RootFrameBinding binding_includedBar = RootFrameBinding.bind(includedBar);

      // The root is taken by a cast; a root that is not a CoordinatorLayout throws
      // ClassCastException here, before next_button and view_pager are checked.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.next_button;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnboardingPagerBinding((CoordinatorLayout) rootView, pageIndicator, backButton,
          binding_includedBar, contentLayout, nextButton, viewPager);
    }
    // The failed ID is resolved to its resource name so that the exception text names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
