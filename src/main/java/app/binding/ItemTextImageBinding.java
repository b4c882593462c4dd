/*
 * Gives typed access to the views of the item_text_image layout, one of which is an included
 * sub-layout wrapped in a RootFrameBinding. inflate builds the layout and passes its root to bind.
 * bind looks up six ids in a fixed order among the root's descendants and wraps the include as
 * soon as it is found. It then casts the root to ConstraintLayout and stores everything in final
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with id icon.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound to the view with id footer_icon.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Built by RootFrameBinding.bind over the view with id included_binding.
   */
  @NonNull
  public final RootFrameBinding metaInclude;

  /**
   * Bound to the view with id title_text.
   */
  @NonNull
  public final MaterialTextView subtitleText;

  /**
   * Bound to the view with id image_ribbon.
   */
  @NonNull
  public final MaterialTextView titleText;

  private ItemTextImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull RootFrameBinding metaInclude, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.metaInclude = metaInclude;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root rather than parent. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.included_binding;
      View metaInclude = ViewBindings.findChildViewById(rootView, id);
      if (metaInclude == null) {
        break missingId;
      }
      // Wrapping happens before the last three lookups. A failure inside the include therefore
      // surfaces from RootFrameBinding.bind, and image_ribbon, footer_icon and the frame layout
      // are never searched.
      RootFrameBinding binding_metaInclude = RootFrameBinding.bind(metaInclude);

      id = R.id.image_ribbon;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_text_image_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. A root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ItemTextImageBinding((ConstraintLayout) rootView, iconView, frameLayout, imageView,
          binding_metaInclude, subtitleText, titleText);
    }
    // For example, if icon is missing, id still holds it and the message names icon, because it is
    // the first id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
