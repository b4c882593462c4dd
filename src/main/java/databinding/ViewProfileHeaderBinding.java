/*
 * Binds the profile header under a ConstraintLayout root. It holds text views for the nickname,
 * age and location, image views for the online and verification marks, and three image buttons. It
 * also holds elreToContainer with its value and label text views. bind looks up all eleven
 * children and only then casts the root, so a missing child is reported before a wrong root type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/**
 * The header of a member profile: online dot, name, age, location, badge, the three action buttons and the discreet persona line.
 */
public final class ViewProfileHeaderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return the narrower type without a cast by callers;
   * bind is the one place that casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgOnline;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final ImageView imgVerification;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnWink;

  @NonNull
  public final ImageButton btnPrivateKey;

  /**
   * Looked up by its own ID, like txtElreToValue and txtElreToLabel. bind finds those two by
   * searching the whole root, not only inside this container.
   */
  @NonNull
  public final LinearLayout elreToContainer;

  @NonNull
  public final TextView txtElreToValue;

  @NonNull
  public final TextView txtElreToLabel;

  private ViewProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgOnline, @NonNull TextView txtNickname, @NonNull TextView txtAge, @NonNull TextView txtLocation, @NonNull ImageView imgVerification, @NonNull ImageButton btnFavorite, @NonNull ImageButton btnWink, @NonNull ImageButton btnPrivateKey, @NonNull LinearLayout elreToContainer, @NonNull TextView txtElreToValue, @NonNull TextView txtElreToLabel) {
    this.rootView = rootView;
    this.imgOnline = imgOnline;
    this.txtNickname = txtNickname;
    this.txtAge = txtAge;
    this.txtLocation = txtLocation;
    this.imgVerification = imgVerification;
    this.btnFavorite = btnFavorite;
    this.btnWink = btnWink;
    this.btnPrivateKey = btnPrivateKey;
    this.elreToContainer = elreToContainer;
    this.txtElreToValue = txtElreToValue;
    this.txtElreToLabel = txtElreToLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the eleven IDs up in field order; the first null breaks out of the labeled block with id
   * left on that ID. For example, a root without btn_wink stops at the seventh lookup, after
   * btn_favorite was found. The exception then names btn_wink even if btn_private_key is also
   * absent.
   */
  @NonNull
  public static ViewProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_online;
      ImageView imgOnline = ViewBindings.findChildViewById(rootView, id);
      if (imgOnline == null) {
        break missingId;
      }
      id = R.id.txt_nickname;
      TextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }
      id = R.id.txt_age;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }
      id = R.id.txt_location;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }
      id = R.id.img_verification;
      ImageView imgVerification = ViewBindings.findChildViewById(rootView, id);
      if (imgVerification == null) {
        break missingId;
      }
      // A view with this ID that is an ImageView but not an ImageButton fails with
      // ClassCastException at the assignment rather than with the missing-view exception.
      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }
      id = R.id.btn_wink;
      ImageButton btnWink = ViewBindings.findChildViewById(rootView, id);
      if (btnWink == null) {
        break missingId;
      }
      id = R.id.btn_private_key;
      ImageButton btnPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateKey == null) {
        break missingId;
      }
      id = R.id.elre_to_container;
      LinearLayout elreToContainer = ViewBindings.findChildViewById(rootView, id);
      if (elreToContainer == null) {
        break missingId;
      }
      id = R.id.txt_elre_to_value;
      TextView txtElreToValue = ViewBindings.findChildViewById(rootView, id);
      if (txtElreToValue == null) {
        break missingId;
      }
      id = R.id.txt_elre_to_label;
      TextView txtElreToLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtElreToLabel == null) {
        break missingId;
      }
      // The cast runs only after every lookup succeeded. A root that is a ViewGroup but not a
      // ConstraintLayout fails here with ClassCastException.
      return new ViewProfileHeaderBinding((ConstraintLayout) rootView, imgOnline, txtNickname, txtAge, txtLocation, imgVerification, btnFavorite, btnWink, btnPrivateKey, elreToContainer, txtElreToValue, txtElreToLabel);
    }
    // getResourceName renders the failing ID in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
