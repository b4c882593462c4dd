/*
 * Holds typed references to the three child views of the no_network layout under its LinearLayout
 * root. inflate builds the tree and passes the root to bind. bind looks up all three children
 * before checking any of them, then calls the private constructor, so a returned binding has every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/no_network: the offline screen's animated frame and its two buttons. */
public final class NoNetworkBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final View frameView;
  @NonNull public final Button retryButton;
  @NonNull public final Button cancelButton;

  private NoNetworkBinding(@NonNull LinearLayout rootView, @NonNull View frameView, @NonNull Button retryButton,
      @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.frameView = frameView;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_network, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static NoNetworkBinding bind(@NonNull View rootView) {
    View frameView = ViewBindings.findChildViewById(rootView, R.id.frameView);
    Button retryButton = ViewBindings.findChildViewById(rootView, R.id.retryButton);
    Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
    // All three lookups are checked together, so the thrown message cannot say which view was
    // missing; instead it names the no_network layout resource, using getResourceName on the
    // layout id.
    if (frameView == null || retryButton == null || cancelButton == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.no_network));
    }
    return new NoNetworkBinding((LinearLayout) rootView, frameView, retryButton, cancelButton);
  }
}
