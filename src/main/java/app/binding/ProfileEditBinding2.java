/*
 * Gives typed access to the profile_edit2 layout under a ConstraintLayout root: an avatar, a close
 * icon, a toolbar, a text input with its layout, several text views and a save button. inflate
 * creates the tree and passes its root to bind. bind fetches nine children by ID in a fixed order.
 * The first absent one stops the search and is reported through a NullPointerException carrying
 * its resource name. When all are present, the root is cast and every view is stored in a final
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;

public final class ProfileEditBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final AppCompatImageView iconClose;

  /**
   * Bound to R.id.profile_label.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatButton save;

  /**
   * textInput and textLayout are looked up separately; bind does not check that one sits inside
   * the other.
   */
  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextInputLayout textLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userName;

  /**
   * hint, label and userName are all TextView, and avatar and iconClose are both
   * AppCompatImageView. A swapped argument among them compiles and binds the wrong view.
   */
  private ProfileEditBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatar,
      @NonNull TextView hint, @NonNull AppCompatImageView iconClose, @NonNull TextView label,
      @NonNull AppCompatButton save, @NonNull TextInputEditText textInput,
      @NonNull TextInputLayout textLayout, @NonNull Toolbar toolbar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.hint = hint;
    this.iconClose = iconClose;
    this.label = label;
    this.save = save;
    this.textInput = textInput;
    this.textLayout = textLayout;
    this.toolbar = toolbar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields parent-based layout params. attachToParent
    // true then calls addView on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.profile_edit2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding2 bind(@NonNull View rootView) {
    // Each missing child breaks out to report its ID.
    int id;
    // Lookup order decides which ID is reported when several are absent. With both hint and
    // toolbar missing, the block stops at hint and toolbar is never checked.
    missingId: {
      id = R.id.avatar;
      // If the view under this ID has another type, the implicit cast of the generic result throws
      // ClassCastException rather than the missing-view error. This holds for each typed lookup
      // below.
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.profile_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text_input;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_layout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.icon_close;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ProfileEditBinding2((ConstraintLayout) rootView, avatar, hint, iconClose, label,
          save, textInput, textLayout, toolbar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
