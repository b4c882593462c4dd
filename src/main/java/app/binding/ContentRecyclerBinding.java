/*
 * Inflates or wraps a screen layout built around a RecyclerView and gives typed, final access to
 * twenty-two of its child views, including text views, separators, two constraint Groups, a footer
 * row, an icon, an overlay and an action button. inflate creates the tree from
 * R.layout.content_recycler and passes the root to bind. bind looks up the children by ID in a
 * fixed sequence that differs from field order, then casts the root to ConstraintLayout and calls
 * the constructor once. The binding holds no other state, and any absent ID aborts binding with an
 * exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divider;

  /**
   * This is a ConstraintLayout Group, which applies its visibility to the views it references.
   * Setting visibility on this one field can therefore show or hide several views together.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView footerNote;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final TextView footerValue;

  /**
   * This is also a Group, separate from emptyGroup, so the two sets of referenced views can be
   * shown or hidden independently.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final TextView label;

  /**
   * The binding only finds this RecyclerView and sets no adapter on it, so the caller must attach
   * one before any items appear.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View overlay;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View border;

  @NonNull
  public final TextView value;

  /**
   * Parameters follow field declaration order, not bind's lookup order. Nine parameters are
   * TextViews and six are plain Views, so swapping two arguments of the same type compiles
   * silently and stores the wrong view in a field.
   */
  private ContentRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView badge, @NonNull TextView caption,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull Group emptyGroup,
      @NonNull TextView footerNote, @NonNull LinearLayout footer, @NonNull TextView footerTitle,
      @NonNull TextView footerValue, @NonNull Group detailGroup, @NonNull TextView label,
      @NonNull RecyclerView list, @NonNull View overlay, @NonNull View separatorBottom,
      @NonNull View separatorTop, @NonNull AppCompatImageView icon, @NonNull View spacer,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View border,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.badge = badge;
    this.caption = caption;
    this.content = content;
    this.divider = divider;
    this.emptyGroup = emptyGroup;
    this.footerNote = footerNote;
    this.footer = footer;
    this.footerTitle = footerTitle;
    this.footerValue = footerValue;
    this.detailGroup = detailGroup;
    this.label = label;
    this.list = list;
    this.overlay = overlay;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
    this.icon = icon;
    this.spacer = spacer;
    this.subtitle = subtitle;
    this.title = title;
    this.border = border;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes this call return the new root rather than the parent, while a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.content_recycler, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported by name.
    int id;
    // With twenty-two sequential lookups, only the first missing ID in this order is reported. If
    // both the divider and the border were absent, for example, the message would name the divider
    // ID. Border's absence would surface only after that is fixed.
    missingId: {
      id = R.id.content_recycler_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content_recycler_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.content_recycler_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.content_recycler_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.footer_note;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      id = R.id.content_recycler_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.detail_group;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.separator_top;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.content_recycler_spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.footer_value;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.content_recycler_footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.content_recycler_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.content_recycler_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.image_ribbon;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after every lookup has succeeded. A root of another type
      // throws ClassCastException, not the missing-ID exception.
      return new ContentRecyclerBinding((ConstraintLayout) rootView, actionButton, badge, caption,
          content, divider, emptyGroup, footerNote, footer, footerTitle, footerValue, detailGroup,
          label, list, overlay, separatorBottom, separatorTop, icon, spacer, subtitle, title,
          border, value);
    }
    // id still holds the value from the step that failed, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
