/*
 * Gives typed, non-null access to the ten named views of the result_card layout, whose root is a
 * NestedScrollView. inflate creates the view tree and hands its root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind looks up each view in a fixed order and either returns
 * a binding holding all of them or throws, so a constructed instance never has a missing field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

/** Binding for layout result_card. */
public final class ResultCardBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final android.widget.TextView subtitle;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemsList;
  @NonNull
  public final android.widget.TextView footer;
  @NonNull
  public final androidx.cardview.widget.CardView secondaryCard;
  @NonNull
  public final android.widget.TextView label1;
  @NonNull
  public final android.widget.TextView label2;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView altList;
  @NonNull
  public final android.widget.TextView txtOneTimePurchase;
  @NonNull
  public final android.widget.TextView caption;

  private ResultCardBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle, @NonNull androidx.recyclerview.widget.RecyclerView itemsList, @NonNull android.widget.TextView footer, @NonNull androidx.cardview.widget.CardView secondaryCard, @NonNull android.widget.TextView label1, @NonNull android.widget.TextView label2, @NonNull androidx.recyclerview.widget.RecyclerView altList, @NonNull android.widget.TextView txtOneTimePurchase, @NonNull android.widget.TextView caption) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.itemsList = itemsList;
    this.footer = footer;
    this.secondaryCard = secondaryCard;
    this.label1 = label1;
    this.label2 = label2;
    this.altList = altList;
    this.txtOneTimePurchase = txtOneTimePurchase;
    this.caption = caption;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no parent from which to build LayoutParams for the
    // root, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. With true,
    // LayoutInflater would return parent instead of the layout's root, and bind needs the root.
    // parent is still passed so that the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.result_card, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so on a break id names the first view that
    // was missing, and later views are not searched.
    missingId: {
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.subtitle;
      android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) break missingId;
      id = R.id.items_list;
      androidx.recyclerview.widget.RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) break missingId;
      id = R.id.footer;
      android.widget.TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) break missingId;
      id = R.id.secondary_card;
      androidx.cardview.widget.CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) break missingId;
      id = R.id.label1;
      android.widget.TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) break missingId;
      id = R.id.label2;
      android.widget.TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) break missingId;
      id = R.id.alt_list;
      androidx.recyclerview.widget.RecyclerView altList = ViewBindings.findChildViewById(rootView, id);
      if (altList == null) break missingId;
      id = R.id.txt_one_time_purchase;
      android.widget.TextView txtOneTimePurchase = ViewBindings.findChildViewById(rootView, id);
      if (txtOneTimePurchase == null) break missingId;
      id = R.id.caption;
      android.widget.TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) break missingId;
      // The cast fails with ClassCastException if the root is not a NestedScrollView.
      return new ResultCardBinding((androidx.core.widget.NestedScrollView) rootView, title, subtitle, itemsList, footer, secondaryCard, label1, label2, altList, txtOneTimePurchase, caption);
    }
    // Example: if footer is absent, the first three lookups succeed, id is R.id.footer, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
