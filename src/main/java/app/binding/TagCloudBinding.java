/*
 * Binds a tag block of a title, an icon, a subtitle, a FlowLayout for tags and a count text under
 * a ConstraintLayout root. Callers pass an inflated view to bind, which finds the five children in
 * order and throws at the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apmem.tools.layouts.FlowLayout;

public final class TagCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FlowLayout tagLayout;

  @NonNull
  public final TextView countText;

  private TagCloudBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText,
      @NonNull FlowLayout tagLayout, @NonNull TextView countText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.tagLayout = tagLayout;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only children of rootView are searched; the root itself is never matched by id.
   */
  @NonNull
  public static TagCloudBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name it.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // iconImage is bound to recycler_panel_image_view, so the layout must use that id for this
      // image.
      id = R.id.recycler_panel_image_view;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tag_cloud_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      // The typed lookup casts to FlowLayout on assignment; a view with this id but another type
      // fails with ClassCastException.
      FlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.image_ribbon;
      // countText is a TextView found under the id image_ribbon; a view of another type with that
      // id fails on the cast.
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only when all five children are found; the root must be a ConstraintLayout.
      return new TagCloudBinding((ConstraintLayout) rootView, titleText, iconImage, subtitleText,
          tagLayout, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
