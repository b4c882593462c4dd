/*
 * Binds the linear_info layout (a title, a subtitle and two images) under a LinearLayout root to
 * typed fields. bind resolves each id in order and throws, naming the first missing one. inflate
 * creates the layout and always goes through bind. contentLayout is the root itself, so it and
 * getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearInfoBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final ImageView secondIconView;

   private LinearInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
           @NonNull ImageView iconView, @NonNull LinearLayout contentLayout,
           @NonNull TextView subtitleView, @NonNull ImageView secondIconView) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.iconView = iconView;
      this.contentLayout = contentLayout;
      this.subtitleView = subtitleView;
      this.secondIconView = secondIconView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static LinearInfoBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.linear_info_title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.linear_info_icon_view;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
          break missingId;
        }

        // The root stands in for contentLayout. The cast fails with ClassCastException when
        // rootView is not a LinearLayout, before the subtitle and second icon are looked up.
        LinearLayout contentLayout = (LinearLayout) rootView;

        id = R.id.linear_info_subtitle_view;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        id = R.id.second_icon_view;
        ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
        if (secondIconView == null) {
          break missingId;
        }

        return new LinearInfoBinding((LinearLayout) rootView, titleView, iconView, contentLayout,
            subtitleView, secondIconView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static LinearInfoBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so bind always receives the layout's own root. A true
      // attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.linear_info, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
}
