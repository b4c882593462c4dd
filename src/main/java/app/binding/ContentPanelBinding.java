/*
 * Wraps the content_panel layout so callers get typed, non-null references to its views. inflate
 * builds the view tree and hands its root to bind. bind looks up each required child by id, in a
 * fixed order, and stops at the first one that is absent, throwing with that view's resource name.
 * The header and progress_bar children are passed to their own binding classes, so those layouts'
 * required views must also be present for construction to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every field is set once,
 * before the object is returned.
 */
public final class ContentPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ItemImageTwoTextBinding headerBinding;

  @NonNull
  public final ContainerFrameBinding panelBinding;

  @NonNull
  public final RecyclerView recyclerList;

  private ContentPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View dividerView,
      @NonNull ItemImageTwoTextBinding headerBinding, @NonNull ContainerFrameBinding panelBinding,
      @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.headerBinding = headerBinding;
    this.panelBinding = panelBinding;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params suited to
    // parent without attaching the view. The view is then added here only on request, so parent
    // must be non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPanelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name it.
    int id;
    // Every lookup assigns id before searching and breaks out of this block on null, so reaching
    // the code after the block means id names the first missing view. A full match returns from
    // inside the block, so the throw is never reached.
    missingId: {
      id = R.id.chart_screen_header_layout;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child has the id.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_panel_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs on the found child and can itself throw if that child's layout lacks
      // one of its own required views.
      ItemImageTwoTextBinding binding_headerBinding = ItemImageTwoTextBinding.bind(headerBinding);

      id = R.id.progress_bar;
      View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      ContainerFrameBinding binding_panelBinding = ContainerFrameBinding.bind(panelBinding);

      id = R.id.content_panel_recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new ContentPanelBinding((ConstraintLayout) rootView, contentLayout, dividerView,
          binding_headerBinding, binding_panelBinding, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
