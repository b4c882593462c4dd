/*
 * Binds the side_menu layout: a LinearLayout root with a close ImageButton, a menu item Button and
 * a footer view that is wrapped in SideMenuFooterBinding. inflate creates the tree and calls bind,
 * which looks up all three views before checking any of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/side_menu: the close button, the menu item and the footer. */
public final class SideMenuBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageButton closeButton;
  @NonNull public final Button menuItemButton;
  /**
   * Held as the footer's own binding, built from the view with id footer.
   */
  @NonNull public final SideMenuFooterBinding footer;

  private SideMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull Button menuItemButton, @NonNull SideMenuFooterBinding footer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.menuItemButton = menuItemButton;
    this.footer = footer;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static SideMenuBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_menu, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static SideMenuBinding bind(@NonNull View rootView) {
    ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    Button menuItemButton = ViewBindings.findChildViewById(rootView, R.id.menu_item_button);
    View footerView = ViewBindings.findChildViewById(rootView, R.id.footer);
    // One check covers all three lookups, so the message names the side_menu layout resource
    // rather than the missing view.
    if (closeButton == null || menuItemButton == null || footerView == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.side_menu));
    }
    // The footer is bound only after the outer check passes. If its children are missing,
    // SideMenuFooterBinding.bind throws its own message naming side_menu_footer.
    return new SideMenuBinding((LinearLayout) rootView, closeButton, menuItemButton, SideMenuFooterBinding.bind(footerView));
  }
}
