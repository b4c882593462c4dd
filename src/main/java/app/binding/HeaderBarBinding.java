/*
 * Gives typed access to the back, title and close views of the header_bar layout. The inflate
 * overloads create the tree and delegate to bind, which finds the three views and is the sole
 * caller of the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

/** Binding for layout header_bar. */
public final class HeaderBarBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView headerBackButton;
  @NonNull
  public final android.widget.TextView headerTitle;
  @NonNull
  public final android.widget.ImageView headerCloseButton;

  private HeaderBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView headerBackButton, @NonNull android.widget.TextView headerTitle, @NonNull android.widget.ImageView headerCloseButton) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerTitle = headerTitle;
    this.headerCloseButton = headerCloseButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself for bind to search. When
    // attachToParent is true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBarBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id, and the later views
    // are not searched.
    missingId: {
      id = R.id.header_back_button;
      // The back control is typed as a TextView and the close control as an ImageView. The generic
      // lookup casts on assignment, so a view of a different type under that id throws
      // ClassCastException here instead of yielding null.
      android.widget.TextView headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) break missingId;
      id = R.id.header_title;
      android.widget.TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) break missingId;
      id = R.id.header_close_button;
      android.widget.ImageView headerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCloseButton == null) break missingId;
      return new HeaderBarBinding((android.widget.LinearLayout) rootView, headerBackButton, headerTitle, headerCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
