/*
 * Holds typed references to the frame_stack layout, whose root is a ConstraintLayout holding an
 * avatar container and three FrameLayouts. inflate builds the layout, detached or under a parent,
 * and passes the root to bind. bind finds the avatar child and wraps it in a RoundedImageBinding,
 * so the avatar field is a nested binding. It then finds the frames. A missing child ends bind
 * with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// ====== 2131558573 ======
public final class FrameStackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the avatar child view; the images inside it are reached through
   * this object.
   */
  @NonNull
  public final RoundedImageBinding avatar;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout rightSummaryCard;

  private FrameStackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageBinding avatar, @NonNull FrameLayout badgeFrame,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout rightSummaryCard) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeFrame = badgeFrame;
    this.contentFrame = contentFrame;
    this.rightSummaryCard = rightSummaryCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameStackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the new root for bind. addView is used only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.frame_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameStackBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the first missing child.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Reached only after the null check, so RoundedImageBinding.bind never receives a missing
      // avatar view.
      RoundedImageBinding binding_avatar = RoundedImageBinding.bind(avatar);

      id = R.id.badgeFrame;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.rightSummaryCard;
      FrameLayout rightSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (rightSummaryCard == null) {
        break missingId;
      }

      return new FrameStackBinding((ConstraintLayout) rootView, binding_avatar, badgeFrame,
          contentFrame, rightSummaryCard);
    }
    // For example, if the avatar is present but badgeFrame is not, id holds R.id.badgeFrame and
    // the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
