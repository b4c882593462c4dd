/*
 * Binds the credit history detail layout. inflate inflates it without attaching and attaches it on
 * request. bind fetches the toolbar, the profile-to container, and the nickname, date, type and
 * credits texts, then wraps them with the root cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/credit_history_detail: the toolbar and one credit history entry (recipient, date, type, credits). */
public final class CreditHistoryDetailBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final LinearLayout profileToContainer;
  @NonNull public final TextView nickname;
  @NonNull public final TextView date;
  @NonNull public final TextView type;
  @NonNull public final TextView credits;

  private CreditHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout profileToContainer, @NonNull TextView nickname, @NonNull TextView date, @NonNull TextView type, @NonNull TextView credits) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.profileToContainer = profileToContainer;
    this.nickname = nickname;
    this.date = date;
    this.type = type;
    this.credits = credits;
  }

  /**
   * Returns the same root that bind received, cast to LinearLayout.
   */
  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  /**
   * Shorthand for no parent and no attachment.
   */
  @NonNull public static CreditHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static CreditHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when attachToParent is true the view is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.credit_history_detail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static CreditHistoryDetailBinding bind(@NonNull View rootView) {
    // Every lookup runs first and the null test comes after, so one missing view still costs all
    // six searches.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    LinearLayout profileToContainer = ViewBindings.findChildViewById(rootView, R.id.profile_to_container);
    TextView nickname = ViewBindings.findChildViewById(rootView, R.id.nickname);
    TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
    TextView type = ViewBindings.findChildViewById(rootView, R.id.type);
    TextView credits = ViewBindings.findChildViewById(rootView, R.id.credits);
    if (toolbar == null || profileToContainer == null || nickname == null || date == null || type == null || credits == null) {
      // Names the layout, not the view, so the message does not say which of the six ids was
      // absent.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.credit_history_detail));
    }
    // Arguments follow the constructor order, and a root that is not a LinearLayout makes the cast
    // throw ClassCastException.
    return new CreditHistoryDetailBinding((LinearLayout) rootView, toolbar, profileToContainer, nickname, date, type, credits);
  }
}
