/*
 * Binds the five child views of the dialog_actions2 layout (two buttons, two text views and an
 * image) to typed fields under a RelativeLayout root. inflate builds the layout and hands the root
 * to bind. bind resolves each id in order and either returns a fixed binding or throws, naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogActionsBinding2 implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final Button firstButton;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView subtitleView;

   private DialogActionsBinding2(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
           @NonNull Button secondButton, @NonNull TextView titleView, @NonNull ImageView iconView,
           @NonNull TextView subtitleView) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.titleView = titleView;
      this.iconView = iconView;
      this.subtitleView = subtitleView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogActionsBinding2 bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.dialog_actions2_first_button;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
          break missingId;
        }

        id = R.id.dialog_actions2_second_button;
        Button secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
          break missingId;
        }

        id = R.id.dialog_actions2_title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.dialog_actions2_icon_view;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
          break missingId;
        }

        id = R.id.dialog_actions2_subtitle_view;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        // The cast of rootView to RelativeLayout happens only after every child is found, so a
        // root of another type fails here with ClassCastException instead of the missing-view
        // message.
        return new DialogActionsBinding2((RelativeLayout) rootView, firstButton, secondButton,
            titleView, iconView, subtitleView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogActionsBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used only for the root's layout parameters. When attachToParent is true the root
      // is added with addView, which requires a non-null parent.
      View root = inflater.inflate(R.layout.dialog_actions2, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
