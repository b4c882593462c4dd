/*
 * Holds typed references to the frame_button layout: a FrameLayout root containing a Material
 * button, an inner FrameLayout and an overlay image. inflate creates the layout, with a
 * one-argument overload for detached use, and hands the root to bind. bind finds the three
 * children by id before calling the private constructor. A missing child ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// ====== 2131558436 ======
public final class FrameButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final ImageView overlayIcon;

  private FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull FrameLayout iconFrame, @NonNull ImageView overlayIcon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconFrame = iconFrame;
    this.overlayIcon = overlayIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the new root rather than the parent. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run actionButton, iconFrame, overlayIcon. id is set before each search, so a null
    // result breaks out carrying the failing id.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iconFrame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.overlayIcon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      return new FrameButtonBinding((FrameLayout) rootView, actionButton, iconFrame, overlayIcon);
    }
    // For example, if actionButton and iconFrame exist but overlayIcon does not, id holds
    // R.id.overlayIcon and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
