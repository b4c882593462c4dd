/*
 * Gives typed access to the detail_scroll screen: a ScrollView holding two buttons, a button
 * group, a divider, two icons, a list, title and subtitle text, and two labels. inflate creates
 * the layout and passes its root to bind. bind looks up the eleven children one by one in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Otherwise it builds the binding, whose references are then final and non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DetailScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * A ConstraintLayout Group ties the visibility of the views it references together; here it is
   * looked up like any other child.
   */
  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  /**
   * bind only stores this reference and sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  private DetailScrollBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton primaryButton, @NonNull Group buttonGroup, @NonNull View divider,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull MaterialButton secondaryButton, @NonNull TextView label1, @NonNull TextView label2) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.buttonGroup = buttonGroup;
    this.divider = divider;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondaryButton = secondaryButton;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and does not attach, so it returns the new
    // root rather than parent.
    View root = inflater.inflate(R.layout.detail_scroll, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name the missing one
    int id;
    // The lookup order decides which ID is reported when several are missing; a layout lacking
    // both the divider and label2 reports the divider, because it is checked third.
    missingId: {
      id = R.id.detail_scroll_primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.button_group;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.detail_scroll_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.detail_scroll_icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      // icon2 is looked up under lock_icon, so it is that ID, not one named after icon2, that must
      // exist in the layout.
      id = R.id.lock_icon;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.detail_scroll_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.detail_scroll_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detail_scroll_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_scroll_secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.detail_scroll_label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.detail_scroll_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The cast needs the root to be a ScrollView; another root type throws ClassCastException
      // here, after all eleven lookups have passed.
      return new DetailScrollBinding((ScrollView) rootView, primaryButton, buttonGroup, divider,
          icon1, icon2, recyclerView, titleText, subtitleText, secondaryButton, label1, label2);
    }
    // The failed ID is turned into its resource name for the message; a layout missing
    // detail_scroll_label1, for example, gets that entry named in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
