/*
 * Binds the shimmer_list3 layout (a SwitchCompat and a ShimmerRecyclerView under a
 * ConstraintLayout root) to typed fields. bind looks up the two ids in order and throws with the
 * name of the first one missing. inflate builds the layout and always passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.shimmer.ShimmerRecyclerView;

public final class ShimmerListBinding3 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final SwitchCompat switchView;

   @NonNull
   public final ShimmerRecyclerView recyclerView;

   private ShimmerListBinding3(@NonNull ConstraintLayout rootView,
           @NonNull SwitchCompat switchView, @NonNull ShimmerRecyclerView recyclerView) {
      this.rootView = rootView;
      this.switchView = switchView;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ShimmerListBinding3 bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.switch_view;
        SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
        if (switchView == null) {
          break missingId;
        }

        id = R.id.list;
        ShimmerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        return new ShimmerListBinding3((ConstraintLayout) rootView, switchView, recyclerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ShimmerListBinding3 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Attachment is done by hand after inflation, so a true attachToParent requires parent to be
      // non-null.
      View root = inflater.inflate(R.layout.shimmer_list3, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
