/*
 * Binds the interests section's title, tooltip image and interest RecyclerView from a view already
 * inflated within a larger layout. Only bind is offered, and the root stays an uncast View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/**
 * View binding for layout (bound from a parent root).
 */
public final class SectionInterestsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView interestsTitle;

  @NonNull
  public final ImageView imgTooltipInterestDesires;

  @NonNull
  public final RecyclerView interestsList;

  private SectionInterestsBinding(@NonNull View rootView, @NonNull TextView interestsTitle, @NonNull ImageView imgTooltipInterestDesires, @NonNull RecyclerView interestsList) {
    this.rootView = rootView;
    this.interestsTitle = interestsTitle;
    this.imgTooltipInterestDesires = imgTooltipInterestDesires;
    this.interestsList = interestsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionInterestsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.interests_title;
      TextView interestsTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestsTitle == null) {
        break missingId;
      }
      id = R.id.img_tooltip_interest_desires;
      ImageView imgTooltipInterestDesires = ViewBindings.findChildViewById(rootView, id);
      if (imgTooltipInterestDesires == null) {
        break missingId;
      }
      // The list is only found here; this binding sets neither its adapter nor its layout manager.
      id = R.id.interests_list;
      RecyclerView interestsList = ViewBindings.findChildViewById(rootView, id);
      if (interestsList == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded.
      return new SectionInterestsBinding(rootView, interestsTitle, imgTooltipInterestDesires, interestsList);
    }
    // Example: a layout without interests_list passes the first two checks, then reports
    // interests_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException that carries the resource name, like the other
    // labelled-block bindings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
