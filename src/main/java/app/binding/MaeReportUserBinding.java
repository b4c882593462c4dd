/*
 * Binds the report screen's coordinator root, collapsing toolbar, close button and scrolling form,
 * plus two included layouts wrapped in their own bindings. inflate creates the tree and hands it
 * to bind. bind walks eleven ids in order, exiting the labeled block on the first missing one. It
 * builds the instance through the private constructor once every lookup and nested bind has
 * succeeded. errorView and progressView hold nested bindings rather than raw views, so callers
 * reach those layouts' children through them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The report-a-member screen.
 */
public final class MaeReportUserBinding implements ViewBinding {
  /**
   * The root is cast to CoordinatorLayout only after every lookup succeeds, so a root of another
   * type throws ClassCastException at the end of bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final EditText moreDetailsEt;

  @NonNull
  public final TextView characterCounterTv;

  @NonNull
  public final Button submitButton;

  /**
   * Only the nested binding is stored, so the included error block's own root is reached through
   * errorView.getRoot().
   */
  @NonNull
  public final ReportErrorViewBinding errorView;

  @NonNull
  public final ReportProgressViewBinding progressView;

  private MaeReportUserBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageButton closeButton, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout contentView, @NonNull RadioGroup radioGroup, @NonNull EditText moreDetailsEt, @NonNull TextView characterCounterTv, @NonNull Button submitButton, @NonNull ReportErrorViewBinding errorView, @NonNull ReportProgressViewBinding progressView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.closeButton = closeButton;
    this.nestedScrollView = nestedScrollView;
    this.contentView = contentView;
    this.radioGroup = radioGroup;
    this.moreDetailsEt = moreDetailsEt;
    this.characterCounterTv = characterCounterTv;
    this.submitButton = submitButton;
    this.errorView = errorView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaeReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaeReportUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root that bind needs, with parent still supplying layout
    // params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.mae_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaeReportUserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the first absent id. For example, with
    // more_details_et gone, the message names that resource and character_counter_tv onward are
    // never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }
      id = R.id.more_details_et;
      EditText moreDetailsEt = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsEt == null) {
        break missingId;
      }
      id = R.id.character_counter_tv;
      TextView characterCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (characterCounterTv == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The included layout is found as a plain View by its id and then handed to
      // ReportErrorViewBinding.bind, which works under that root. Any exception from the nested
      // bind passes straight out instead of reaching the missing-id message below.
      id = R.id.error_view;
      View errorViewView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewView == null) {
        break missingId;
      }
      ReportErrorViewBinding errorView = ReportErrorViewBinding.bind(errorViewView);
      // The error binding is already built before progress_view is looked up. A missing
      // progress_view still throws after that work, and the message names progress_view.
      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ReportProgressViewBinding progressView = ReportProgressViewBinding.bind(progressViewView);
      return new MaeReportUserBinding((CoordinatorLayout) rootView, toolbar, collapsingToolbarLayout, closeButton, nestedScrollView, contentView, radioGroup, moreDetailsEt, characterCounterTv, submitButton, errorView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
