/*
 * Binds a tag bar: a close button, a count text, a primary text and a flow layout for the tags,
 * all under a ConstraintLayout root. inflate creates it from the tag bar layout and passes it to
 * bind. bind resolves the four children in order and either returns the binding or throws naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

import org.apmem.tools.layouts.FlowLayout;

public final class TagBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView countText;

  /**
   * A FlowLayout from an external layouts library. The layout must use this class, or a subclass,
   * under flowLayout for the typed lookup to succeed.
   */
  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView primaryText;

  private TagBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView countText, @NonNull FlowLayout flowLayout,
      @NonNull TextView primaryText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countText = countText;
    this.flowLayout = flowLayout;
    this.primaryText = primaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the tag bar root. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tag_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagBarBinding bind(@NonNull View rootView) {
    int id;
    // close_button, count_text, flowLayout and primary_text are checked in that order, and id
    // always holds the current one. For example, if the first two exist but flowLayout does not,
    // the throw reports flowLayout.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type surfaces as
      // ClassCastException here.
      return new TagBarBinding((ConstraintLayout) rootView, closeButton, countText, flowLayout,
          primaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
