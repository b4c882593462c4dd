/*
 * Binds a LinearLayout-rooted detail screen with a toolbar, a NestedScrollView, a RecyclerView,
 * two buttons, and title, subtitle and footer texts. The one-argument inflate forwards with no
 * parent. The full inflate inflates scrollable_detail and calls bind. bind resolves the eight
 * children in order, each by ID, and builds the binding or throws naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollableDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button primaryButton;

  /**
   * Looked up by chart_screen_header_layout, the same ID ScrollEditBinding uses for its
   * ScrollView; here the view behind it must be a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Uses the toolbar ID that AppBarBinding also looks up.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private ScrollableDetailBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
      @NonNull NestedScrollView scrollView, @NonNull Button secondaryButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater supplies no parent layout params, and the detached root must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the LinearLayout root rather than parent, so
    // bind receives the right view. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.scrollable_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableDetailBinding bind(@NonNull View rootView) {
    // Trace: if the secondary button is missing, id is secondary_button at the break. The message
    // names it, and the five lookups after it are skipped.
    int id;
    missingId: {
      id = R.id.scrollable_detail_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.chart_screen_header_layout;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.scrollable_detail_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollable_detail_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scrollable_detail_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scrollable_detail_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ScrollableDetailBinding((LinearLayout) rootView, primaryButton, scrollView,
          secondaryButton, recyclerView, titleText, toolbar, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
