/*
 * Binds the switch_row2 layout: a ConstraintLayout root with an icon, a label, a chevron image and
 * a Switch. inflate creates the view detached, attaches it when attachToParent is true, and passes
 * it to bind. bind looks the four views up in that order and throws with the resource name of the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final Switch toggle;

  private SwitchRowBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull ImageView chevron, @NonNull Switch toggle) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.chevron = chevron;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switch_row2, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so parent is required whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The break leaves id at the failing lookup. For example, if only the toggle is missing, the
    // three earlier lookups succeed and the message names R.id.toggle.
    missingId: {
      // The icon is matched by switch_row_icon_view, an id without the 2 used by the label's id,
      // so a layout must use exactly that entry.
      id = R.id.switch_row_icon_view;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switch_row2_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The chevron and toggle use the unprefixed ids chevron and toggle, so they match any
      // descendant carrying those ids.
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.toggle;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException at this
      // cast.
      return new SwitchRowBinding2((ConstraintLayout) rootView, icon, label, chevron, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
