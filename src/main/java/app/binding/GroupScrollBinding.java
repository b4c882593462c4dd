/*
 * Binds the group_scroll layout under a LinearLayout root, including a nested layout that gets its
 * own RootFrameBinding. bind checks each required id in order and turns the view found for
 * included_binding into a RootFrameBinding. It then either builds the binding or throws, naming
 * the first missing id. inflate creates the layout, optionally adds it to a parent, and always
 * goes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GroupScrollBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final Group group;

   @NonNull
   public final ImageView imageView;

   /**
    * Holds a nested binding, not a view. Its fields are reached through it, and its root is the
    * view found for included_binding.
    */
   @NonNull
   public final RootFrameBinding includedBinding;

   @NonNull
   public final FrameLayout frameContainer;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final MaterialTextView titleView;

   @NonNull
   public final MaterialTextView subtitleView;

   private GroupScrollBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
           @NonNull Group group, @NonNull ImageView imageView,
           @NonNull RootFrameBinding includedBinding, @NonNull FrameLayout frameContainer,
           @NonNull ScrollView scrollView, @NonNull MaterialTextView titleView,
           @NonNull MaterialTextView subtitleView) {
      this.rootView = rootView;
      this.button = button;
      this.group = group;
      this.imageView = imageView;
      this.includedBinding = includedBinding;
      this.frameContainer = frameContainer;
      this.scrollView = scrollView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static GroupScrollBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.group_scroll_button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
          break missingId;
        }

        id = R.id.empty_group;
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group == null) {
          break missingId;
        }

        id = R.id.group_scroll_image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        id = R.id.included_binding;
        View includedBinding = ViewBindings.findChildViewById(rootView, id);
        if (includedBinding == null) {
          break missingId;
        }
        // The nested binding is created as soon as its root is found, so any failure inside
        // RootFrameBinding.bind surfaces before footer and the later ids are checked.
        RootFrameBinding binding_includedBinding = RootFrameBinding.bind(includedBinding);

        id = R.id.footer;
        // The FrameLayout found under the footer id becomes frameContainer.
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {
          break missingId;
        }

        id = R.id.scroll_view;
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        id = R.id.group_scroll_title_view;
        MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.group_scroll_subtitle_view;
        MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        return new GroupScrollBinding((LinearLayout) rootView, button, group, imageView,
            binding_includedBinding, frameContainer, scrollView, titleView, subtitleView);
      }
      // Only reachable by break, so id is the first required id not found. getResourceName gives
      // its readable name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static GroupScrollBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false and then calling addView gives bind the same input
      // either way. When attachToParent is true, parent must not be null.
      View root = inflater.inflate(R.layout.group_scroll, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
}
