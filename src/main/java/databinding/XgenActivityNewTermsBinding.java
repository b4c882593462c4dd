/*
 * Binds the new-terms screen. It holds a content group, header and description texts, a promo
 * check box and a positive button. It also holds two more views, the express-consent view and the
 * loading view, each wrapped in its own binding. inflate creates the layout and hands the result
 * to bind. bind finds every view and then binds the two wrapped views through their own bind
 * methods. getRoot returns the CoordinatorLayout root.
 */
package databinding;

import app.binding.ProgressMessageBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/xgen_activity_new_terms: the legal-updates texts, consent boxes and button, and the loading view. */
public final class XgenActivityNewTermsBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;
  @NonNull public final View contentGroup;
  @NonNull public final TextView headerTv;
  @NonNull public final TextView descriptionTv;
  @NonNull public final CheckBox promoCheckBox;
  @NonNull public final Button positiveButton;
  @NonNull public final ExpressConsentViewBinding expressConsentView;
  @NonNull public final ProgressMessageBinding loadingView;

  private XgenActivityNewTermsBinding(@NonNull CoordinatorLayout rootView, @NonNull View contentGroup, @NonNull TextView headerTv, @NonNull TextView descriptionTv, @NonNull CheckBox promoCheckBox, @NonNull Button positiveButton, @NonNull ExpressConsentViewBinding expressConsentView, @NonNull ProgressMessageBinding loadingView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.headerTv = headerTv;
    this.descriptionTv = descriptionTv;
    this.promoCheckBox = promoCheckBox;
    this.positiveButton = positiveButton;
    this.expressConsentView = expressConsentView;
    this.loadingView = loadingView;
  }

  @Override @NonNull public CoordinatorLayout getRoot() { return rootView; }

  /**
   * Shortcut for a root that stays detached: no parent and attachToParent false.
   */
  @NonNull public static XgenActivityNewTermsBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  /**
   * Inflates without attaching, so a given parent still supplies layout params, then adds the root
   * itself when asked. parent must be non-null whenever attachToParent is true.
   */
  @NonNull public static XgenActivityNewTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xgen_activity_new_terms, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * All seven lookups run before one combined null check. The message names the layout rather than
   * an ID, so it does not say which view was absent.
   */
  @NonNull public static XgenActivityNewTermsBinding bind(@NonNull View rootView) {
    View contentGroup = ViewBindings.findChildViewById(rootView, R.id.content_group);
    TextView headerTv = ViewBindings.findChildViewById(rootView, R.id.header_tv);
    TextView descriptionTv = ViewBindings.findChildViewById(rootView, R.id.description_tv);
    CheckBox promoCheckBox = ViewBindings.findChildViewById(rootView, R.id.promo_check_box);
    Button positiveButton = ViewBindings.findChildViewById(rootView, R.id.positive_button);
    View expressConsentViewView = ViewBindings.findChildViewById(rootView, R.id.express_consent_view);
    View loadingViewView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
    if (contentGroup == null || headerTv == null || descriptionTv == null || promoCheckBox == null || positiveButton == null || expressConsentViewView == null || loadingViewView == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.xgen_activity_new_terms));
    }
    // The CoordinatorLayout cast and the two nested bind calls run only after the null check
    // passed; each nested bind gets the found view as its own root.
    return new XgenActivityNewTermsBinding((CoordinatorLayout) rootView, contentGroup, headerTv, descriptionTv, promoCheckBox, positiveButton, ExpressConsentViewBinding.bind(expressConsentViewView), ProgressMessageBinding.bind(loadingViewView));
  }
}
