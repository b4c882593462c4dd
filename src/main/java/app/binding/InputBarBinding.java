/*
 * Holds typed references to the item_input_text_yourprofile layout, whose root is a LinearLayout.
 * inflate creates the layout and passes the root to bind, which finds ten required children by id:
 * avatars, rows, a text field, three image buttons and a count label. Only when all ten are found
 * does bind call the private constructor, so the public fields are never left null. A missing
 * child ends bind with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// ====== 2131558574 ======
public final class InputBarBinding implements ViewBinding {
  /**
   * Binds R.layout.item_input_text_yourprofile.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other public fields, it is assigned once in the constructor and cannot be reassigned,
   * because it is final.
   */
  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout inputRow;

  @NonNull
  public final ImageView leftAvatar;

  /**
   * The editable text field inside the layout; its content is read and changed through this
   * reference.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final TextView maxCountText;

  /**
   * Typed as a FrameLayout rather than an image, unlike leftAvatar, so its content is whatever
   * that frame holds.
   */
  @NonNull
  public final FrameLayout rightAvatar;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final LinearLayout topRow;

  private InputBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton attachButton,
      @NonNull LinearLayout footerRow, @NonNull LinearLayout inputRow,
      @NonNull ImageView leftAvatar, @NonNull EditText messageInput,
      @NonNull ImageButton micButton, @NonNull TextView maxCountText,
      @NonNull FrameLayout rightAvatar, @NonNull ImageButton sendButton,
      @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.footerRow = footerRow;
    this.inputRow = inputRow;
    this.leftAvatar = leftAvatar;
    this.messageInput = messageInput;
    this.micButton = micButton;
    this.maxCountText = maxCountText;
    this.rightAvatar = rightAvatar;
    this.sendButton = sendButton;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attach false so that inflate returns
    // the root. When attachToParent is true the root is added afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_input_text_yourprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of this labelled block, so the
    // code after it reports the first missing view in lookup order.
    missingId: {
      id = R.id.leftAvatar;
      ImageView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.inputRow;
      LinearLayout inputRow = ViewBindings.findChildViewById(rootView, id);
      if (inputRow == null) {
        break missingId;
      }

      id = R.id.rightAvatar;
      FrameLayout rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.attachButton;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.micButton;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.maxCountText;
      TextView maxCountText = ViewBindings.findChildViewById(rootView, id);
      if (maxCountText == null) {
        break missingId;
      }

      // The top row is the root's row above the input; hiding it must leave the input in place.
      id = R.id.topRow;
      // Like every other lookup here, this searches beneath the root, not the root itself.
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The arguments follow the constructor signature, not the lookup order.
      return new InputBarBinding((LinearLayout) rootView, attachButton, footerRow, inputRow, leftAvatar,
          messageInput, micButton, maxCountText, rightAvatar, sendButton, topRow);
    }
    // For example, if every view up to maxCountText is found but topRow is not, id holds
    // R.id.topRow and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
