/*
 * Binds the triple_list_layout layout: a ConstraintLayout root with a content area, a scroll view,
 * a floating action button, three grid views each paired with a title, and two included
 * sub-layouts. The header and footer are not stored as views but as their own bindings, built by
 * calling ItemImageTwoTextBinding.bind and RootFrameBinding.bind on the child views found here.
 * bind checks the children in a fixed order and throws at the first absent one; a nested bind that
 * fails ends this bind too. inflate builds the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TripleListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final GridView firstGrid;

  @NonNull
  public final TextView firstTitle;

  /**
   * A nested binding rather than a view; the included view itself is reached through
   * header.getRoot().
   */
  @NonNull
  public final ItemImageTwoTextBinding header;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final GridView secondGrid;

  @NonNull
  public final TextView secondTitle;

  /**
   * Also a nested binding, built from the child found under the progress_bar id.
   */
  @NonNull
  public final RootFrameBinding footer;

  @NonNull
  public final GridView thirdGrid;

  @NonNull
  public final TextView thirdTitle;

  private TripleListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull GridView firstGrid, @NonNull TextView firstTitle,
      @NonNull ItemImageTwoTextBinding header, @NonNull FloatingActionButton fab,
      @NonNull NestedScrollView scroll, @NonNull GridView secondGrid,
      @NonNull TextView secondTitle, @NonNull RootFrameBinding footer,
      @NonNull GridView thirdGrid, @NonNull TextView thirdTitle) {
    this.rootView = rootView;
    this.content = content;
    this.firstGrid = firstGrid;
    this.firstTitle = firstTitle;
    this.header = header;
    this.fab = fab;
    this.scroll = scroll;
    this.secondGrid = secondGrid;
    this.secondTitle = secondTitle;
    this.footer = footer;
    this.thirdGrid = thirdGrid;
    this.thirdTitle = thirdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripleListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; addView below attaches, and attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.triple_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleListLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookup order is content, first grid and title, header, fab, scroll, second grid and title,
      // footer, third grid and title; this order decides which missing id gets reported.
      id = R.id.triple_list_layout_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.first_grid;
      GridView firstGrid = ViewBindings.findChildViewById(rootView, id);
      if (firstGrid == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because its type is checked inside the nested bind, which casts
      // it to a LinearLayout.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs the header's own child checks right away; if one fails, the exception names the
      // header's missing child, not an id from this layout, and the lookups after this point never
      // run.
      ItemImageTwoTextBinding headerBinding = ItemImageTwoTextBinding.bind(header);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.second_grid;
      GridView secondGrid = ViewBindings.findChildViewById(rootView, id);
      if (secondGrid == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      // The footer binding wraps whatever child carries the progress_bar id, so renaming that id
      // in the layout breaks the footer lookup here.
      id = R.id.progress_bar;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Bound before the third grid is looked up, so a failure inside it is reported ahead of a
      // missing third grid or title.
      RootFrameBinding footerBinding = RootFrameBinding.bind(footer);

      id = R.id.third_grid;
      GridView thirdGrid = ViewBindings.findChildViewById(rootView, id);
      if (thirdGrid == null) {
        break missingId;
      }

      id = R.id.third_title;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      // Twelve arguments in constructor order; the three GridViews and three title TextViews share
      // types, so swapping any pair would still compile.
      return new TripleListLayoutBinding((ConstraintLayout) rootView, content, firstGrid,
          firstTitle, headerBinding, fab, scroll, secondGrid, secondTitle, footerBinding, thirdGrid,
          thirdTitle);
    }
    // Reached only through a break, with id still set to the failed lookup in this layout;
    // failures inside the nested binds throw from those methods instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
