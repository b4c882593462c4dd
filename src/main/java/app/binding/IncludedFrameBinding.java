/*
 * Binds the included_frame layout under a ConstraintLayout root: a nested layout wrapped in its
 * own ListScreenBinding, and a content FrameLayout. bind finds the nested root and binds it, then
 * finds the frame. It throws with the name of the first missing id.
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

public final class IncludedFrameBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Nested binding built from the view found for included_layout; its views are reached through
    * this object.
    */
   @NonNull
   public final ListScreenBinding includedLayout;

   @NonNull
   public final FrameLayout contentFrame;

   private IncludedFrameBinding(@NonNull ConstraintLayout rootView,
           @NonNull ListScreenBinding includedLayout, @NonNull FrameLayout contentFrame) {
      this.rootView = rootView;
      this.includedLayout = includedLayout;
      this.contentFrame = contentFrame;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static IncludedFrameBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.included_layout;
        View includedLayout = ViewBindings.findChildViewById(rootView, id);
        if (includedLayout == null) {
          break missingId;
        }
        // Runs before the content frame lookup, so a failure inside ListScreenBinding.bind is
        // raised before included_frame_content_frame is checked.
        ListScreenBinding binding_includedLayout = ListScreenBinding.bind(includedLayout);

        id = R.id.included_frame_content_frame;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
          break missingId;
        }

        return new IncludedFrameBinding((ConstraintLayout) rootView, binding_includedLayout,
            contentFrame);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static IncludedFrameBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // When attachToParent is true, parent must be non-null, because the root is added with
      // addView.
      View root = inflater.inflate(R.layout.included_frame, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
